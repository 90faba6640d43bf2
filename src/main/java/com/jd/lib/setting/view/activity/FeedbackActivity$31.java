package com.jd.lib.setting.view.activity;

import android.view.View;

class FeedbackActivity$31 implements View.OnClickListener {
  final FeedbackActivity this$0;
  
  FeedbackActivity$31(FeedbackActivity activity) {
    this.this$0 = activity;
  }
  
  /**
   * Stops the image upload and dismisses the dialog, but keeps the screen open.
   */
  @Override
  public void onClick(View view) {
    this.this$0.getViewModel().stopUploadImage();
    this.this$0.alertDialog.dismiss();
  }
}
