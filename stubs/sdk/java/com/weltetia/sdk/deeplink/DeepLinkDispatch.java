/*
 * Stand-in for the SDK's deep-link dispatcher (com.weltetia.sdk.deeplink.DeepLinkDispatch): the
 * deep-link targets are not rebuilt; startActivityDirect starts an ACTION_VIEW Intent on the link,
 * with the caller's bundle as extras.
 */
package com.weltetia.sdk.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.corelib.utils.Log;

public final class DeepLinkDispatch {
    private static final String TAG = "DeepLinkDispatch";

    private DeepLinkDispatch() {
    }

    public static void startActivityDirect(Context context, String uri, Bundle bundle) {
        if (context == null || TextUtils.isEmpty(uri)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (bundle != null) intent.putExtras(bundle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open " + uri + ": " + e);
        }
    }
}
