/*
 * Stand-in for the SDK's debug logger (com.weltetia.sdk.oklog.OKLog): the debug switch and the
 * debug call, written to android.util.Log.
 */
package com.weltetia.sdk.oklog;

public final class OKLog {
    public static boolean D = false;

    private OKLog() {
    }

    public static void d(String tag, String msg) {
        if (D) android.util.Log.d(tag, String.valueOf(msg));
    }
}
