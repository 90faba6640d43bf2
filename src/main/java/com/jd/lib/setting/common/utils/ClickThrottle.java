/*
 * Records click times in static, process-wide state to report whether a click came within two
 * seconds of the previous one.
 */
package com.jd.lib.setting.common.utils;

public final class ClickThrottle {
    private static long lastClickTime = 0;
    private static int intervalMillis = 2000;
    public static boolean rapidClickFlag = false;

    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        long elapsed = time - lastClickTime;
        // Both branches store the current time, so clicks 1.5 s apart keep reporting rapid; the
        // first call reports false because lastClickTime starts at 0.
        if (elapsed <= intervalMillis) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
