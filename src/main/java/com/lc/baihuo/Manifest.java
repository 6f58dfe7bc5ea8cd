/*
 * Declares the app's custom push-message permission name as a constant string.
 */
package com.lc.baihuo;

/**
 * Manifest for permission
 */

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lc.baihuo.permission.JPUSH_MESSAGE";
    }
}
