/*
 * Observes the optimized-feedback list and decides whether the activity shows or hides that
 * section.
 */
package com.jd.lib.setting.view.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.jd.lib.setting.model.entity.OptimizedFeedbackList;

import java.util.ArrayList;

class FeedbackActivity$5 implements Observer<OptimizedFeedbackList> {
  final FeedbackActivity activity;
  
  FeedbackActivity$5(FeedbackActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onChanged(@Nullable OptimizedFeedbackList list) {
    // A null wrapper, a null inner list or an empty list all hide the section.
    if (list == null || list.feedbackList == null || list.feedbackList.isEmpty()) {
      this.activity.hideOptimizedFeedback();
      return;
    } 
    // The activity receives a new ArrayList copied from the inner list, along with the wrapper,
    // and the size check after it repeats the emptiness test above.
    ArrayList arrayList = new ArrayList(list.feedbackList);
    if (arrayList.size() == 0) {
      this.activity.hideOptimizedFeedback();
      return;
    } 
    this.activity.showOptimizedFeedback(list, arrayList);
  }
}
