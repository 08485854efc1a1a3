package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the JPush push service SDK (not served). It keeps the alias, tags and a
 * registration id in memory; a push reaches the app as a broadcast with the
 * "cn.jpush.android.intent.*" actions that the app's receiver handles.
 */
public class JPushInterface {

    private static boolean debugMode;
    private static String registrationId;
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<String>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        tags.addAll(newTags);
    }

    public static synchronized String getRegistrationID(Context context) {
        init(context);
        return registrationId;
    }
}
