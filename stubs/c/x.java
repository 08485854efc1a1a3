package c;

import backend.BackendAddress;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the obfuscated okhttp3 {@code OkHttpClient} and its builder. The built client
 * sends every request's URL through {@link BackendAddress#rewrite(String)}.
 */
public final class x implements Call.Factory {

    private final OkHttpClient client;

    private x(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Call newCall(Request request) {
        return client.newCall(request);
    }

    public static final class a_2 {

        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public a_2() {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    String url = BackendAddress.rewrite(request.url().toString());
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            });
        }

        /** Connect timeout. */
        public a_2 a(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        /** Read timeout. */
        public a_2 b(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** Write timeout. */
        public a_2 c(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public a_2 a(Interceptor interceptor) {
            builder.addInterceptor(interceptor);
            return this;
        }

        public x a() {
            return new x(builder.build());
        }
    }
}
