/*
 * Static helpers that read and write one boolean by key, so callers such as MoreActivity share one
 * store.
 */
package proapp.coolermaster.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Settings kept in the app's default SharedPreferences.
 */
public class Utility {

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so a later
        // getBoolean already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
