package backend;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in switch for the backend address (not part of the app): when the Java system property
 * {@code oneheartb.backend} is set (e.g. "http://127.0.0.1:40123"), every URL the app sends has
 * its scheme://host[:port] replaced by it, keeping path and query; when unset URLs stay as they are.
 */
public final class BackendAddress {

    private BackendAddress() {
    }

    public static String rewrite(String url) {
        String base = System.getProperty("oneheartb.backend");
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        hostStart += 3;
        int rest = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = url.indexOf(c, hostStart);
            if (i >= 0 && i < rest) {
                rest = i;
            }
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + url.substring(rest);
    }

    /** For okhttp clients: sends each request to the address that {@link #rewrite(String)} gives. */
    public static Interceptor interceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String url = rewrite(request.url().toString());
                return chain.proceed(request.newBuilder().url(url).build());
            }
        };
    }
}
