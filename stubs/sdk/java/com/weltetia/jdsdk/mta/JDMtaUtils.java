/*
 * Stand-in for the SDK's analytics (com.weltetia.jdsdk.mta.JDMtaUtils): not rebuilt; each event
 * is written to the log under the tag "JDMtaUtils".
 */
package com.weltetia.jdsdk.mta;

import android.content.Context;

public final class JDMtaUtils {
    private static final String TAG = "JDMtaUtils";

    private JDMtaUtils() {
    }

    public static void onClick(Context context, String eventId, String page, String param) {
        android.util.Log.i(TAG, "click " + eventId + " page=" + page + " param=" + param);
    }

    public static void onClick(Context context, String eventId, String page, String param, String pageId) {
        android.util.Log.i(TAG, "click " + eventId + " page=" + page + " param=" + param + " pageId=" + pageId);
    }

    public static void sendPagePv(Context context, Object page, String param, String pageId, String shopId) {
        android.util.Log.i(TAG, "pv " + pageId + " page=" + (page == null ? null : page.getClass().getSimpleName())
                + " param=" + param + " shop=" + shopId);
    }
}
