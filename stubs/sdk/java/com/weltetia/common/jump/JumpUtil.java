/*
 * Stand-in for the SDK's destination router (com.weltetia.common.jump.JumpUtil). A destination
 * that is one of this module's screens opens it ("feedback": FeedbackActivity, by class name);
 * any other destination, or a URL, is not rebuilt: an Intent with ACTION_JUMP names the
 * destination (EXTRA_DES) and the URL (EXTRA_URL) and carries the caller's bundle and arguments.
 */
package com.weltetia.common.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.corelib.utils.Log;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public final class JumpUtil {
    private static final String TAG = "JumpUtil";
    public static final String ACTION_JUMP = "com.weltetia.common.jump.ACTION_JUMP";
    public static final String EXTRA_DES = "des";
    private static final String EXTRA_URL = "url";
    /** The two string arguments of the five-argument forms. */
    private static final String EXTRA_PARAM = "jumpParam";
    public static final String EXTRA_FROM = "jumpFrom";
    /** Set by execCloseJumpByDes. */
    private static final String EXTRA_CLOSE = "closeJump";
    /** This module's screens, by destination. */
    private static final Map<String, String> SCREENS =
            Collections.singletonMap("feedback", "com.jd.lib.setting.view.activity.FeedbackActivity");

    private JumpUtil() {
    }

    /** An open-app link: its scheme starts with "openapp.". */
    public static boolean isOpenAppScheme(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && scheme.toLowerCase(Locale.ROOT).startsWith("openapp.");
    }

    public static void execJumpByDes(String des, Context context, Bundle bundle) {
        jump(context, des, null, bundle, null, null, false);
    }

    public static void execJumpByDes(String des, Context context, Bundle bundle, String param, String from) {
        jump(context, des, null, bundle, param, from, false);
    }

    public static void execCloseJumpByDes(String des, Context context, String url, String param, String from) {
        jump(context, des, url, null, param, from, true);
    }

    private static void jump(Context context, String des, String url, Bundle bundle, String param, String from,
                             boolean close) {
        if (context == null) return;
        Intent intent = new Intent();
        String screen = SCREENS.get(des);
        if (screen != null) {
            intent.setClassName(context, screen);
        } else {
            intent.setAction(ACTION_JUMP);
            intent.putExtra(EXTRA_DES, des);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_CLOSE, close);
        }
        if (bundle != null) intent.putExtras(bundle);
        if (param != null) intent.putExtra(EXTRA_PARAM, param);
        if (from != null) intent.putExtra(EXTRA_FROM, from);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open " + des + ": " + e);
        }
    }
}
