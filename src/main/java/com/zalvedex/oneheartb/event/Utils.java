package com.zalvedex.oneheartb.event;

import android.content.Context;

import com.zalvedex.oneheartb.utils.L;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads text files that ship in the app's assets.
 */
public class Utils {

    /** The whole text of an html file in the assets, or "" when it can't be read. */
    public static String getStringFromHtmlFile(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            L.e("Utils", "getStringFromHtmlFile " + fileName + ": " + e);
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    L.e("Utils", "close " + fileName + ": " + e);
                }
            }
        }
    }
}
