/*
 * Permission callback for voice input. Granting starts voice capture, cancelling shows the
 * activity's second record-audio dialog, and denied, ignored or open-settings outcomes do nothing.
 */
package com.jd.lib.setting.view.activity;

import com.weltetia.common.permission.PermissionHelper;

class FeedbackActivity$32 extends PermissionHelper.PermissionResultCallBack {
  final FeedbackActivity activity;
  
  FeedbackActivity$32(FeedbackActivity activity) {
    this.activity = activity;
  }
  
  public void onCanceled() {
    this.activity.showRecordAudioSecDialog();
  }
  
  public void onDenied() {}
  
  public void onGranted() {
    this.activity.startVoice();
  }
  
  public void onIgnored() {}
  
  public void onOpenSetting() {}
}
