/*
 * Declares the app's push message permission name as a string constant.
 */
package com.galdarix.ui;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.galdarix.ui.permission.JPUSH_MESSAGE";
    }
}
