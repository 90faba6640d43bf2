/*
 * Observes image-upload state updates and turns each one into a call on the activity or its view
 * model. The string state on the wrapper picks the branch. Single-image success or failure goes to
 * the view model together with an upload parameter kept in the activity field. Whole-batch
 * outcomes and cancellation go straight to activity callbacks.
 */
package com.jd.lib.setting.view.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jd.lib.setting.core.common.pics.UploadImageWrap;
import com.jd.lib.setting.model.params.FeedbackImgUploadParam;

class FeedbackActivity$3 implements Observer<UploadImageWrap> {
  final FeedbackActivity activity;
  
  FeedbackActivity$3(FeedbackActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onChanged(@Nullable UploadImageWrap wrap) {
    // A missing update or an empty state counts as a failed load, the same as an unknown state.
    if (wrap == null || TextUtils.isEmpty(wrap.state)) {
      this.activity.onImagesLoadFail();
      return;
    } 
    switch (wrap.state) {
      case "up_load_one_image_success":
        // The parameter is created only while the field is null and is then reused, so every later
        // image, success or failure, shares the same instance.
        if (this.activity.mFeedbackImgUploadParam == null) {
          this.activity.mFeedbackImgUploadParam = new FeedbackImgUploadParam();
          this.activity.mFeedbackImgUploadParam.setActivity(this.activity);
        } 
        this.activity.getViewModel().oneImageUploadSuccess(this.activity.mFeedbackImgUploadParam, wrap.uploadImage);
        return;
      case "up_load_one_image_failed":
        if (this.activity.mFeedbackImgUploadParam == null) {
          this.activity.mFeedbackImgUploadParam = new FeedbackImgUploadParam();
          this.activity.mFeedbackImgUploadParam.setActivity(this.activity);
        } 
        this.activity.getViewModel().oneImageUploadFailed(this.activity.mFeedbackImgUploadParam);
        return;
      case "up_load_all_image_success":
        // On batch success the wrapper's image list is handed to the activity, while single-image
        // success passes only that one upload.
        this.activity.onAllImageLoadSuccess(wrap.imageList);
        return;
      case "up_load_all_image_failed":
        this.activity.onImagesLoadFail();
        return;
      case "up_load_one_image_canceled":
        this.activity.onImagesLoadCancel();
        return;
      // Any state string not matched above falls back to the failure path.
      default:
        this.activity.onImagesLoadFail();
        return;
    } 
  }
}
