/*
 * Click handler whose only action is to dismiss the activity's dialog field, leaving the screen in
 * place.
 */
package com.jd.lib.setting.view.activity;

import android.view.View;

class FeedbackActivity$33 implements View.OnClickListener {
  final FeedbackActivity activity;
  
  FeedbackActivity$33(FeedbackActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.dialog.dismiss();
  }
}
