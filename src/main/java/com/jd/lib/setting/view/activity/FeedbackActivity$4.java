/*
 * Observes the feedback submit result. A non-null entity reports success to the activity with its
 * message field, while a null value is treated as a failed load.
 */
package com.jd.lib.setting.view.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.jd.lib.setting.model.entity.FeedbackSubmitInfoEntity;

class FeedbackActivity$4 implements Observer<FeedbackSubmitInfoEntity> {
  final FeedbackActivity activity;
  
  FeedbackActivity$4(FeedbackActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onChanged(@Nullable FeedbackSubmitInfoEntity entity) {
    if (entity != null) {
      this.activity.onAllInfoSuccess(entity.message);
      return;
    } 
    this.activity.onInfosLoadFailed();
  }
}
