package a.a.a.a;

import cz.msebera.android.httpclient.message.BasicHeader;

/**
 * Stand-in for the obfuscated HTTP header type: a cz.msebera httpclient {@code Header} (name and
 * value), as handed to the response handler {@link com.c.a.a.c_2}.
 */
public class e_2 extends BasicHeader {

    public e_2(String name, String value) {
        super(name, value);
    }
}
