/*
 * Stand-in for the SDK's logger (com.weltetia.corelib.utils.Log): the debug switches and the
 * calls this module makes, written to android.util.Log.
 */
package com.weltetia.corelib.utils;

public final class Log {
    public static boolean D = false;
    public static boolean E = false;

    private Log() {
    }

    public static void d(String tag, String msg) {
        if (D) android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (E) android.util.Log.e(tag, String.valueOf(msg));
    }
}
