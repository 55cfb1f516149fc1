/*
 * Thin static wrappers over the default SharedPreferences for strings and booleans. Each call
 * looks the preferences up again from the given context. Each write opens its own editor and
 * commits synchronously, so the value is written when a put method returns.
 */
package com.torvavan.chezhen.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes values in the app's default SharedPreferences.
 */
public class PreferencesUtils {

    /**
     * Resolves the shared preferences on every call; this class caches nothing, so any Context of
     * the app reaches the same store.
     */
    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns the stored string, or null when the key is absent.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(key, value);
        // commit() blocks until the write finishes and returns false if it failed; the put methods
        // pass that result back, and on the main thread the caller waits for the disk.
        return editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }
}
