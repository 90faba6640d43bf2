/*
 * Stand-in for the SDK's settings-page helper (com.weltetia.common.permission.SettingsCompat):
 * opens the system page where the user lets this app draw over other apps.
 */
package com.weltetia.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.weltetia.corelib.utils.Log;

public final class SettingsCompat {
    private SettingsCompat() {
    }

    public static void manageDrawOverlays(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e("SettingsCompat", "cannot open the overlay settings: " + e);
        }
    }
}
