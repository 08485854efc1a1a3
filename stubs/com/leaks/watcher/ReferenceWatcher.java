package com.leaks.watcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the obfuscated leak watcher (not served). watch(Object) watches an object that
 * should be released soon, holding it only weakly.
 */
public class ReferenceWatcher {

    private final List<WeakReference<Object>> watched = new ArrayList<WeakReference<Object>>();

    public synchronized void watch(Object watchedReference) {
        watched.add(new WeakReference<Object>(watchedReference));
    }
}
