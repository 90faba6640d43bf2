/*
 * Stand-in for the SDK's user settings (com.weltetia.common.utils.JDSettingUtils): read from the
 * app's shared preferences (the file "jd_setting_preferences", where the settings screen stores
 * them).
 */
package com.weltetia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.common.auraSetting.AuraGlobalSetting;

public final class JDSettingUtils {
    private JDSettingUtils() {
    }

    /** Whether videos play by themselves on Wi-Fi (off until the user switches it on). */
    public static boolean isWifiVideoAutoPlay() {
        return jdPreferences().getBoolean("auto_play_video_wifi_setted", false);
    }

    static SharedPreferences jdPreferences() {
        return AuraGlobalSetting.getApplication().getSharedPreferences("jd_setting_preferences", Context.MODE_PRIVATE);
    }
}
