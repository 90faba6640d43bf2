package com.jd.lib.setting.view.activity;

import com.weltetia.common.widget.TempTitle;

class FeedbackActivity$6 implements TempTitle.TitleClickListener {
  final FeedbackActivity this$0;
  
  FeedbackActivity$6(FeedbackActivity activity) {
    this.this$0 = activity;
  }
  
  /**
   * Back order: close an open alert dialog first, else offer to submit when content exists, else
   * finish.
   */
  public void onLeftClicked() {
    this.this$0.hideSoftKeyboard(this.this$0.mTitleBar);
    if (this.this$0.alertDialog != null && this.this$0.alertDialog.isShowing()) {
      this.this$0.alertDialog.dismiss();
      return;
    } 
    if (this.this$0.contentExist()) {
      this.this$0.showSubmitDialog();
      return;
    } 
    this.this$0.finish();
  }
  
  public void onRightClicked() {}
}
