/*
 * Stand-in for the SDK's update bookkeeping (com.weltetia.common.utils.UpdateHelper): the app
 * version each module last showed, in SharedPreferences ("" when none).
 */
package com.weltetia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.common.auraSetting.AuraGlobalSetting;

public final class UpdateHelper {
    private static final String PREFERENCES = "update_helper";

    private UpdateHelper() {
    }

    public static String getListVersion(String module) {
        return preferences().getString("list_version_" + module, "");
    }

    public static void putListVersion(String module, String version) {
        preferences().edit().putString("list_version_" + module, version).apply();
    }

    private static SharedPreferences preferences() {
        return AuraGlobalSetting.getApplication().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
