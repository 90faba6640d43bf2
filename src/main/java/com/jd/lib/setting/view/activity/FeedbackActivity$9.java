package com.jd.lib.setting.view.activity;

import android.os.Handler;
import android.view.View;

import com.jd.lib.setting.common.utils.ClickThrottle;
import com.jd.lib.setting.core.common.ClickEventReporter;

class FeedbackActivity$9 implements View.OnClickListener {
  final FeedbackActivity this$0;
  
  FeedbackActivity$9(FeedbackActivity activity) {
    this.this$0 = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.this$0.hideSoftKeyboard(this.this$0.mVoiceView);
    // Rapid repeat clicks are dropped, though the keyboard is still hidden; the permission check
    // is posted 100 ms later.
    if (!ClickThrottle.isRapidClick()) {
      ClickEventReporter.sendClickEvent(this.this$0, "MyJD_Feedback_Voice", this.this$0.pageName, "", "MyJD_Feedback");
      (new Handler()).postDelayed(new FeedbackActivity$9$1(this), 100L);
    } 
  }
}
