package com.jd.lib.setting.core.common;

/**
 * Time stamps of the settings menu and the red-dot versions the user has seen, in
 * PreferenceHelper's file.
 */
public final class PersonalPreferenceUtil {
    /**
     * The menu's change time from checkChange. HomeMoreAction reads the same key as the menu's
     * local cache time.
     */
    private static final String KEY_HOME_CHANGE_TIME = "myJdHome";
    private static final String KEY_CLIENT_QUERY_TIME = "myJdHomeClientQueryTime";

    private PersonalPreferenceUtil() {
    }

    public static long getHomeChangeTime() {
        return PreferenceHelper.getLongFromPreference(KEY_HOME_CHANGE_TIME, 0L);
    }

    public static void saveHomeChangeTime(long time) {
        PreferenceHelper.putLongToPreference(KEY_HOME_CHANGE_TIME, time);
    }

    /**
     * 保存数据更新的时间戳
     */
    public static void saveClientQueryTime(long time) {
        PreferenceHelper.putLongToPreference(KEY_CLIENT_QUERY_TIME, time);
    }

    /**
     * The red-dot version last seen for the item, 0 when none; stored under the item's functionId.
     */
    public static long getRedDotVersion(String functionId) {
        return PreferenceHelper.getLongFromPreference(functionId, 0L);
    }

    public static void saveRedDotVersion(String functionId, long version) {
        PreferenceHelper.putLongToPreference(functionId, version);
    }
}
