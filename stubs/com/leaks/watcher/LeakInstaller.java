package com.leaks.watcher;

import android.app.Application;

/**
 * Stand-in for the obfuscated leak watcher's installer (not served): returns a watcher that
 * remembers the objects handed to it.
 */
public class LeakInstaller {

    public static ReferenceWatcher install(Application application) {
        return new ReferenceWatcher();
    }
}
