/*
 * Holds the names of six custom permissions as string constants in a nested permission class, so
 * other code can use these names without retyping the literals.
 */
package com.zalvedex.oneheartb;

public final class Manifest {
    public static final class permission {
        public static final String INSTALL_SHORTCUT = "com.onehearts.launcher.permission.INSTALL_SHORTCUT";
        /**
         * Unlike the other five, this name is scoped under this app's own package.
         */
        public static final String JPUSH_MESSAGE = "com.zalvedex.oneheartb.permission.JPUSH_MESSAGE";
        public static final String READ_SETTINGS = "com.onehearts.launcher3.permission.READ_SETTINGS";
        public static final String RECEIVE_FIRST_LOAD_BROADCAST = "com.onehearts.launcher3.permission.RECEIVE_FIRST_LOAD_BROADCAST";
        public static final String RECEIVE_LAUNCH_BROADCASTS = "com.onehearts.launcher3.permission.RECEIVE_LAUNCH_BROADCASTS";
        public static final String WRITE_SETTINGS = "com.onehearts.launcher3.permission.WRITE_SETTINGS";
    }
}
