/*
 * Stand-in for the SDK's app-update preferences (com.weltetia.common.appupdate.UpdateSharedPreferenceUtil):
 * booleans in SharedPreferences. The forms with a version keep a value per app version code; a
 * version below 0 means any version, the same value as the forms without one.
 */
package com.weltetia.common.appupdate;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.common.auraSetting.AuraGlobalSetting;

public final class UpdateSharedPreferenceUtil {
    private UpdateSharedPreferenceUtil() {
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean(key, defValue, -1);
    }

    public static boolean getBoolean(String key, boolean defValue, int version) {
        return preferences().getBoolean(key(key, version), defValue);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(key, value, -1);
    }

    public static void putBoolean(String key, boolean value, int version) {
        preferences().edit().putBoolean(key(key, version), value).apply();
    }

    private static String key(String key, int version) {
        return version < 0 ? key : key + "_" + version;
    }

    private static SharedPreferences preferences() {
        return AuraGlobalSetting.getApplication().getSharedPreferences("update_preferences", Context.MODE_PRIVATE);
    }
}
