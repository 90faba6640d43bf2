/*
 * Stand-in for the SDK's special-link helper (com.weltetia.common.utils.personal.JDJumpSpecialUrlUtils).
 * A special URL is one with a scheme that is neither a web page (http, https) nor an open-app link
 * (JumpUtil.isOpenAppScheme), for example tel: or market:; it opens with ACTION_VIEW.
 */
package com.weltetia.common.utils.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.weltetia.common.jump.JumpUtil;
import com.weltetia.corelib.utils.Log;

public final class JDJumpSpecialUrlUtils {
    private JDJumpSpecialUrlUtils() {
    }

    public static boolean isSpecialUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String scheme = Uri.parse(url).getScheme();
        return !TextUtils.isEmpty(scheme) && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)
                && !JumpUtil.isOpenAppScheme(url);
    }

    public static void jumpSpecialUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e("JDJumpSpecialUrlUtils", "cannot open " + url + ": " + e);
        }
    }
}
