/*
 * Animation listener that sets the notice layout to GONE once its animation stops.
 */
package com.jd.lib.setting.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FeedbackActivity$8 extends AnimatorListenerAdapter {
  final FeedbackActivity activity;
  
  FeedbackActivity$8(FeedbackActivity activity) {
    this.activity = activity;
  }
  
  /**
   * Hides the notice layout whether the animation is cancelled or ends normally.
   */
  @Override
  public void onAnimationCancel(Animator animator) {
    this.activity.optionsViewVisible(this.activity.noticeLayout, View.GONE);
  }
  
  /**
   * Ending handles the layout the same way as cancelling, so the notice is gone whichever way the
   * animation stops.
   */
  @Override
  public void onAnimationEnd(Animator animator) {
    this.activity.optionsViewVisible(this.activity.noticeLayout, View.GONE);
  }
}
