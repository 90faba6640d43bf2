/*
 * Each accessor fetches the named private SharedPreferences file from the application and reads or
 * writes a single long or boolean key.
 */
package com.jd.lib.setting.core.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.common.auraSetting.AuraGlobalSetting;

/**
 * The module's settings, kept in one SharedPreferences file of the application.
 */
public final class PreferenceHelper {
    private static final String PREFERENCES_NAME = "jd_setting_preferences";

    private PreferenceHelper() {
    }

    public static SharedPreferences getJdSharedPreferences() {
        // The file is fetched on every call rather than cached here; Android keeps one instance
        // per file name, so repeated calls are cheap.
        return AuraGlobalSetting.getApplication().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static long getLongFromPreference(String key, long defValue) {
        return getJdSharedPreferences().getLong(key, defValue);
    }

    public static void putLongToPreference(String key, long value) {
        // apply changes the in-memory value at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        getJdSharedPreferences().edit().putLong(key, value).apply();
    }

    public static boolean getBooleanFromPreference(String key, boolean defValue) {
        return getJdSharedPreferences().getBoolean(key, defValue);
    }

    public static void putBooleanToPreference(String key, boolean value) {
        getJdSharedPreferences().edit().putBoolean(key, value).apply();
    }
}
