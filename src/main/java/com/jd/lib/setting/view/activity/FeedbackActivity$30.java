package com.jd.lib.setting.view.activity;

import android.view.View;

class FeedbackActivity$30 implements View.OnClickListener {
  final FeedbackActivity this$0;
  
  FeedbackActivity$30(FeedbackActivity activity) {
    this.this$0 = activity;
  }
  
  /**
   * Stops any running image upload before dismissing the dialog and closing the screen.
   */
  @Override
  public void onClick(View view) {
    this.this$0.getViewModel().stopUploadImage();
    this.this$0.alertDialog.dismiss();
    this.this$0.finish();
  }
}
