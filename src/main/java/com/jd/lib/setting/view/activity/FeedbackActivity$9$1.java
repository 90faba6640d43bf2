/*
 * Deferred task that reaches the activity through the click listener that posted it and asks it to
 * check the record-audio permission.
 */
package com.jd.lib.setting.view.activity;

class FeedbackActivity$9$1 implements Runnable {
  final FeedbackActivity$9 listener;
  
  FeedbackActivity$9$1(FeedbackActivity$9 listener) {
    this.listener = listener;
  }
  
  @Override
  public void run() {
    this.listener.activity.checkRecordAudioPermission();
  }
}
