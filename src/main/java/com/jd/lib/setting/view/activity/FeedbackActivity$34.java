/*
 * Click handler that opens the system settings screen and then dismisses the dialog.
 */
package com.jd.lib.setting.view.activity;

import android.content.Intent;
import android.view.View;

class FeedbackActivity$34 implements View.OnClickListener {
  final FeedbackActivity activity;
  
  FeedbackActivity$34(FeedbackActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    // This action string is the platform's general settings intent rather than a page for this
    // app.
    Intent intent = new Intent("android.settings.SETTINGS");
    this.activity.startActivity(intent);
    this.activity.dialog.dismiss();
  }
}
