package com.jd.lib.setting.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FeedbackActivity$8 extends AnimatorListenerAdapter {
  final FeedbackActivity this$0;
  
  FeedbackActivity$8(FeedbackActivity activity) {
    this.this$0 = activity;
  }
  
  /**
   * Hides the notice layout whether the animation is cancelled or ends normally.
   */
  @Override
  public void onAnimationCancel(Animator animator) {
    this.this$0.optionsViewVisible(this.this$0.noticeLayout, View.GONE);
  }
  
  @Override
  public void onAnimationEnd(Animator animator) {
    this.this$0.optionsViewVisible(this.this$0.noticeLayout, View.GONE);
  }
}
