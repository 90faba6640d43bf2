/*
 * Voice-button click handler that hides the keyboard and, for clicks that are not too rapid,
 * reports the click and schedules a permission check.
 */
package com.jd.lib.setting.view.activity;

import android.os.Handler;
import android.view.View;

import com.jd.lib.setting.common.utils.ClickThrottle;
import com.jd.lib.setting.core.common.ClickEventReporter;

class FeedbackActivity$9 implements View.OnClickListener {
  final FeedbackActivity activity;
  
  FeedbackActivity$9(FeedbackActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.hideSoftKeyboard(this.activity.mVoiceView);
    // The keyboard is hidden on every click, but clicks the throttle flags as rapid skip both the
    // report and the check. The check runs 100 ms later through a new Handler.
    if (!ClickThrottle.isRapidClick()) {
      ClickEventReporter.sendClickEvent(this.activity, "MyJD_Feedback_Voice", this.activity.pageName, "", "MyJD_Feedback");
      (new Handler()).postDelayed(new FeedbackActivity$9$1(this), 100L);
    } 
  }
}
