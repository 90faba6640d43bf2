package com.jd.lib.setting.view.activity;

import com.weltetia.common.permission.PermissionHelper;

class FeedbackActivity$32 extends PermissionHelper.PermissionResultCallBack {
  final FeedbackActivity this$0;
  
  FeedbackActivity$32(FeedbackActivity activity) {
    this.this$0 = activity;
  }
  
  /**
   * Only cancelling the prompt reacts, with a second audio dialog; denied, ignored and
   * open-setting do nothing.
   */
  public void onCanceled() {
    this.this$0.showRecordAudioSecDialog();
  }
  
  public void onDenied() {}
  
  public void onGranted() {
    this.this$0.startVoice();
  }
  
  public void onIgnored() {}
  
  public void onOpenSetting() {}
}
