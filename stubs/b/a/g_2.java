package b.a;

import b.a.b.b_2;

/**
 * Stand-in for the obfuscated rxjava2 observer ({@code io.reactivex.Observer}): receives the
 * subscription, the items, and then an error or the completion.
 */
public interface g_2<T> {

    void onSubscribe(b_2 disposable);

    void onNext(T t);

    void onError(Throwable throwable);

    void onComplete();
}
