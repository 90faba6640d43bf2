/*
 * Stand-in for the SDK's message-centre links (com.weltetia.common.utils.JumpMessageActivityUtil):
 * the message settings are the system's notification settings of this app.
 */
package com.weltetia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.weltetia.corelib.utils.Log;

public final class JumpMessageActivityUtil {
    private JumpMessageActivityUtil() {
    }

    public static void jumpToSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e("JumpMessageActivityUtil", "cannot open the notification settings: " + e);
        }
    }
}
