package b.a.b;

import io.reactivex.disposables.Disposable;

/**
 * Stand-in for the obfuscated rxjava2 disposable: wraps the {@code io.reactivex.disposables.Disposable}
 * of a subscription.
 */
public final class b_2 implements Disposable {

    private final Disposable disposable;

    public b_2(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void dispose() {
        disposable.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposable.isDisposed();
    }
}
