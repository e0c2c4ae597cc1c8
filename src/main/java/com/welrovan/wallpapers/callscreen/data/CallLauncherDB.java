package com.welrovan.wallpapers.callscreen.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the app's settings and theme paths. Every instance reads and writes the same
 * preference file, so values survive restarts and are shared by all callers.
 */
public class CallLauncherDB {

    private SharedPreferences preferences;

    public CallLauncherDB(Context context) {
        preferences = context.getSharedPreferences("CallLauncherDB", Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key is absent.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }
}
