package e;

import c.x;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Stand-in for the obfuscated retrofit2 {@code Retrofit} and its builder.
 */
public final class n {

    private final Retrofit retrofit;

    private n(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /** Creates the implementation of a service interface. */
    public <T> T a(Class<T> service) {
        return retrofit.create(service);
    }

    public static final class a_2 {

        private final Retrofit.Builder builder = new Retrofit.Builder();

        public a_2 a(x client) {
            builder.callFactory(client);
            return this;
        }

        /** Base URL. */
        public a_2 a(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        public a_2 a(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        public a_2 a(CallAdapter.Factory factory) {
            builder.addCallAdapterFactory(factory);
            return this;
        }

        public n a() {
            return new n(builder.build());
        }
    }
}
