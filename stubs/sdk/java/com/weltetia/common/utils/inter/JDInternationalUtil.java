/*
 * Stand-in for the SDK's international-site helper (com.weltetia.common.utils.inter.JDInternationalUtil).
 * The site switch is not rebuilt: gotoInterSite starts an ACTION_VIEW Intent with the country's
 * URL (and the caller's flag as EXTRA_FLAG). isInInterSite reads the setting "interSite"
 * (Configuration, sdk.properties).
 */
package com.weltetia.common.utils.inter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;

public final class JDInternationalUtil {
    private static final String TAG = "JDInternationalUtil";
    public static final String EXTRA_FLAG = "interSiteFlag";

    private JDInternationalUtil() {
    }

    public static void gotoInterSite(Context context, String url, boolean flag) {
        if (context == null || TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(EXTRA_FLAG, flag);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open " + url + ": " + e);
        }
    }

    public static boolean isInInterSite() {
        return Boolean.parseBoolean(Configuration.getProperty("interSite"));
    }
}
