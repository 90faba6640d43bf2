/*
 * Stand-in for the SDK's night mode (com.weltetia.common.utils.NightModeUtil): a black layer over
 * the activity's window (tag OVERLAY_TAG, not touchable) whose alpha dims the screen. The stored
 * state is the settings screen's: "nightModeSwitch" and "nightModeAlpha" in the app's shared
 * preferences (JDSettingUtils).
 */
package com.weltetia.common.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public final class NightModeUtil {
    public static final String OVERLAY_TAG = "night_mode_overlay";

    private NightModeUtil() {
    }

    /** Applies the stored night mode: the stored alpha when it is on, no layer when it is off. */
    public static void setNightModeAlpha(Activity activity) {
        SharedPreferences preferences = JDSettingUtils.jdPreferences();
        boolean on = preferences.getBoolean("nightModeSwitch", false);
        setNightModeAlpha(activity, on ? preferences.getFloat("nightModeAlpha", -1) : -1, !on);
    }

    /** close, or an alpha below 0, removes the layer; otherwise the layer gets the alpha (at most 1). */
    public static void setNightModeAlpha(Activity activity, float alpha, boolean close) {
        if (activity == null || activity.getWindow() == null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View overlay = decor.findViewWithTag(OVERLAY_TAG);
        if (close || alpha < 0) {
            if (overlay != null) decor.removeView(overlay);
            return;
        }
        if (overlay == null) {
            overlay = new View(activity);
            overlay.setTag(OVERLAY_TAG);
            overlay.setBackgroundColor(Color.BLACK);
            overlay.setClickable(false);
            decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        overlay.setAlpha(Math.min(alpha, 1f));
    }
}
