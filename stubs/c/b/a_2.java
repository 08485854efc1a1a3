package c.b;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Stand-in for the obfuscated okhttp3 {@code HttpLoggingInterceptor}, with its level enum
 * {@link a_3}.
 */
public final class a_2 implements Interceptor {

    public enum a_3 {
        BODY(HttpLoggingInterceptor.Level.BODY);

        final HttpLoggingInterceptor.Level level;

        a_3(HttpLoggingInterceptor.Level level) {
            this.level = level;
        }
    }

    private final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

    public a_2 a(a_3 level) {
        interceptor.setLevel(level.level);
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return interceptor.intercept(chain);
    }
}
