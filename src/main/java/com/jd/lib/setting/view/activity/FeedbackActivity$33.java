package com.jd.lib.setting.view.activity;

import android.view.View;

class FeedbackActivity$33 implements View.OnClickListener {
  final FeedbackActivity this$0;
  
  FeedbackActivity$33(FeedbackActivity activity) {
    this.this$0 = activity;
  }
  
  /**
   * Only dismisses the dialog; nothing else changes.
   */
  @Override
  public void onClick(View view) {
    this.this$0.dialog.dismiss();
  }
}
