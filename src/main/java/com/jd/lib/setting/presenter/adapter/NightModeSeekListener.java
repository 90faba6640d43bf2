/*
 * Turns the brightness seek bar's progress into an alpha of progress / 200 + 0.005 and applies it
 * to the adapter's activity while the bar moves. When a drag ends, it also commits the alpha under
 * "nightModeAlpha" and reports the slide with the alpha as its value.
 */
package com.jd.lib.setting.presenter.adapter;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.jd.lib.setting.view.activity.MoreSettingActivity;
import com.weltetia.common.utils.NightModeUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class NightModeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PersonalListAdapter owner;
    final SharedPreferences.Editor editor;

    NightModeSeekListener(PersonalListAdapter owner, SharedPreferences.Editor editor) {
        this.owner = owner;
        this.editor = editor;
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Progress 60 gives 60 / 200 + 0.005 = 0.305, and progress 0 gives 0.005.
        // PersonalListAdapter inverts this formula to restore the bar.
        float alpha = seekBar.getProgress() / 200.0f + 0.005f;
        this.editor.putFloat("nightModeAlpha", alpha);
        this.editor.commit();
        NightModeUtil.setNightModeAlpha(this.owner.activity, alpha, false);
        JDMtaUtils.onClick(this.owner.activity.getApplicationContext(), "Option_LightAdjustSlide", MoreSettingActivity.class.getName(), String.valueOf(alpha));
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs on every progress change, so the screen follows the finger, but nothing is
        // saved until the drag stops.
        NightModeUtil.setNightModeAlpha(this.owner.activity, seekBar.getProgress() / 200.0f + 0.005f, false);
    }
}
