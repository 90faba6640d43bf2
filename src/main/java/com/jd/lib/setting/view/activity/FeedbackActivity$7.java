package com.jd.lib.setting.view.activity;

import android.view.View;

import com.jd.lib.setting.core.common.ClickEventReporter;
import com.jd.lib.setting.core.common.PersonalPreferenceUtil;

class FeedbackActivity$7 implements View.OnClickListener {
  final FeedbackActivity this$0;
  
  FeedbackActivity$7(FeedbackActivity activity) {
    this.this$0 = activity;
  }
  
  @Override
  public void onClick(View view) {
    // The red-dot version is saved only when noticeParament is set; the flags and click report
    // always run.
    if (this.this$0.noticeParament != null)
      PersonalPreferenceUtil.putValue("feedbackTongzhilan", this.this$0.noticeParament.reddotversion); 
    this.this$0.isEditTextContent = true;
    this.this$0.isPersonalPhone = true;
    ClickEventReporter.sendClickEvent(this.this$0, "MyJD_Feedback_CloseNotification", this.this$0.pageName, "", "MyJD_Feedback");
  }
}
