/*
 * Stand-in for the SDK's string helpers (com.weltetia.common.utils.StringUtil): a text cut to at
 * most the given number of characters, and a byte count as a readable size.
 */
package com.weltetia.common.utils;

import com.weltetia.common.auraSetting.AuraGlobalSetting;

import java.util.Locale;

public final class StringUtil {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private StringUtil() {
    }

    /** The string resource cut to at most length characters. */
    public static String cutAppointedLengthText(int length, int resId) {
        return cutAppointedLengthText(length, AuraGlobalSetting.getApplication().getString(resId));
    }

    /** The text cut to at most length characters (a character outside the BMP counts once). */
    public static String cutAppointedLengthText(int length, String text) {
        if (text == null || text.codePointCount(0, text.length()) <= length) return text;
        return text.substring(0, text.offsetByCodePoints(0, Math.max(length, 0)));
    }

    /** For example 0B, 512B, 1.50KB, 23.40MB. */
    public static String formetLocalCache(long bytes) {
        double size = Math.max(bytes, 0);
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? (long) size + UNITS[0] : String.format(Locale.US, "%.2f%s", size, UNITS[unit]);
    }
}
