/*
 * Click handler that dismisses the notice bar, sets two activity flags and reports the click.
 */
package com.jd.lib.setting.view.activity;

import android.view.View;

import com.jd.lib.setting.core.common.ClickEventReporter;
import com.jd.lib.setting.core.common.PersonalPreferenceUtil;

class FeedbackActivity$7 implements View.OnClickListener {
  final FeedbackActivity activity;
  
  FeedbackActivity$7(FeedbackActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    // Stores the notice's reddotversion under the feedbackTongzhilan preference. When the notice
    // object is null, only this store is skipped and the flags and report below still run.
    if (this.activity.noticeParament != null)
      PersonalPreferenceUtil.putValue("feedbackTongzhilan", this.activity.noticeParament.reddotversion); 
    this.activity.isEditTextContent = true;
    this.activity.isPersonalPhone = true;
    // Reports the click event together with the activity's page name.
    ClickEventReporter.sendClickEvent(this.activity, "MyJD_Feedback_CloseNotification", this.activity.pageName, "", "MyJD_Feedback");
  }
}
