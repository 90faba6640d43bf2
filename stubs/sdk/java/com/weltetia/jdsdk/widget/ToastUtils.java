/*
 * Stand-in for the SDK's toast helper (com.weltetia.jdsdk.widget.ToastUtils): real Toasts.
 * The forms without a Context use the application that AuraGlobalSetting keeps.
 */
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.widget.Toast;

import com.weltetia.common.auraSetting.AuraGlobalSetting;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void shortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void longToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        shortToast(AuraGlobalSetting.getApplication(), text);
    }
}
