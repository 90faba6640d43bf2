/*
 * Stand-in for the SDK's common deep links (com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper).
 * The web screen is not rebuilt: startWebActivity starts an Intent with ACTION_WEB that carries
 * the caller's bundle (the page's "url", or "urlParamMap" and "urlAction") and its flag
 * (EXTRA_FLAG).
 */
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weltetia.corelib.utils.Log;

public final class DeepLinkCommonHelper {
    public static final String ACTION_WEB = "com.weltetia.common.deeplinkhelper.ACTION_WEB";
    public static final String EXTRA_FLAG = "deepLinkFlag";

    private DeepLinkCommonHelper() {
    }

    public static void startWebActivity(Context context, Bundle bundle, boolean flag) {
        start(context, new Intent(ACTION_WEB).putExtra(EXTRA_FLAG, flag), bundle);
    }

    /** Starts the intent with the bundle's extras; used by the other deep-link stand-ins. */
    public static void start(Context context, Intent intent, Bundle bundle) {
        if (context == null) return;
        if (bundle != null) intent.putExtras(bundle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e("DeepLinkCommonHelper", "cannot start " + intent + ": " + e);
        }
    }
}
