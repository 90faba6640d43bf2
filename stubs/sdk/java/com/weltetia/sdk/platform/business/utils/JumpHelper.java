/*
 * Stand-in for the platform's jump helper (com.weltetia.sdk.platform.business.utils.JumpHelper):
 * the destinations (web pages and the like) are not rebuilt; jump starts an Intent with
 * ACTION_JUMP that carries the URL (EXTRA_URL, also as the data) and the jump type (EXTRA_TYPE).
 */
package com.weltetia.sdk.platform.business.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.corelib.utils.Log;

public final class JumpHelper {
    private static final String TAG = "JumpHelper";
    public static final String ACTION_JUMP = "com.weltetia.sdk.platform.business.ACTION_JUMP";
    public static final String EXTRA_URL = "jumpUrl";
    public static final String EXTRA_TYPE = "jumpType";

    private JumpHelper() {
    }

    public static void jump(IMyActivity myActivity, String url, String jumpType) {
        Activity activity = myActivity == null ? null : myActivity.getThisActivity();
        if (activity == null || TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(ACTION_JUMP, Uri.parse(url))
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TYPE, jumpType);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open " + url + ": " + e);
        }
    }
}
