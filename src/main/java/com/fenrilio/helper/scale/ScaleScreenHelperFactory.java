/*
 * Holds the single shared ScaleScreenHelper, so all callers share one record of scaled views.
 */
package com.fenrilio.helper.scale;

public class ScaleScreenHelperFactory {
    private static final ScaleScreenHelper HELPER = new ScaleScreenHelper();

    public static ScaleScreenHelper getInstance() {
        return HELPER;
    }
}
