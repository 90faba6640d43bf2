/*
 * Click handler that stops the image upload and dismisses the alert dialog, but unlike the exit
 * handler it keeps the screen open.
 */
package com.jd.lib.setting.view.activity;

import android.view.View;

class FeedbackActivity$31 implements View.OnClickListener {
  final FeedbackActivity activity;
  
  FeedbackActivity$31(FeedbackActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.getViewModel().stopUploadImage();
    this.activity.alertDialog.dismiss();
  }
}
