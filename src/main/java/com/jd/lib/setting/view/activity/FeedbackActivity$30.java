/*
 * Click handler that stops any running image upload, dismisses the alert dialog and then finishes
 * the feedback screen.
 */
package com.jd.lib.setting.view.activity;

import android.view.View;

class FeedbackActivity$30 implements View.OnClickListener {
  final FeedbackActivity activity;
  
  FeedbackActivity$30(FeedbackActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.getViewModel().stopUploadImage();
    this.activity.alertDialog.dismiss();
    this.activity.finish();
  }
}
