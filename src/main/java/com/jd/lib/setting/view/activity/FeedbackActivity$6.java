/*
 * Title-bar listener for the back action, which the left button handles in priority order.
 */
package com.jd.lib.setting.view.activity;

import com.weltetia.common.widget.TempTitle;

class FeedbackActivity$6 implements TempTitle.TitleClickListener {
  final FeedbackActivity activity;
  
  FeedbackActivity$6(FeedbackActivity activity) {
    this.activity = activity;
  }
  
  /**
   * Hides the keyboard first. An open alert dialog then takes the press, content on the form
   * prompts the submit dialog, and only a form with no content finishes the screen.
   */
  public void onLeftClicked() {
    this.activity.hideSoftKeyboard(this.activity.mTitleBar);
    if (this.activity.alertDialog != null && this.activity.alertDialog.isShowing()) {
      this.activity.alertDialog.dismiss();
      return;
    } 
    if (this.activity.contentExist()) {
      this.activity.showSubmitDialog();
      return;
    } 
    this.activity.finish();
  }
  
  /**
   * The right title button has no action.
   */
  public void onRightClicked() {}
}
