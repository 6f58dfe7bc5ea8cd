/*
 * Thin wrapper over one private SharedPreferences file, opened once in the constructor under the
 * given name, for string and boolean values.
 */
package com.fenrilio.helper.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences of the given name.
 */
public class AppPreferences {
    private final SharedPreferences preferences;

    public AppPreferences(AppApplication application, String name) {
        preferences = application.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a get right
        // after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
