package com.jd.lib.setting.view.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jd.lib.setting.core.common.pics.UploadImageWrap;
import com.jd.lib.setting.model.params.FeedbackImgUploadParam;

/**
 * Routes upload status changes to the activity's handlers.
 */
class FeedbackActivity$3 implements Observer<UploadImageWrap> {
  final FeedbackActivity this$0;
  
  FeedbackActivity$3(FeedbackActivity activity) {
    this.this$0 = activity;
  }
  
  @Override
  public void onChanged(@Nullable UploadImageWrap wrap) {
    // A null wrap or empty state counts as a failed upload, like any unknown state.
    if (wrap == null || TextUtils.isEmpty(wrap.state)) {
      this.this$0.onImagesLoadFail();
      return;
    } 
    switch (wrap.state) {
      case "up_load_one_image_success":
        // The upload param is created on the first single-image result, success or failure, and
        // bound to the activity; later results reuse it.
        if (this.this$0.mFeedbackImgUploadParam == null) {
          this.this$0.mFeedbackImgUploadParam = new FeedbackImgUploadParam();
          this.this$0.mFeedbackImgUploadParam.setActivity(this.this$0);
        } 
        this.this$0.getViewModel().oneImageUploadSuccess(this.this$0.mFeedbackImgUploadParam, wrap.uploadImage);
        return;
      case "up_load_one_image_failed":
        if (this.this$0.mFeedbackImgUploadParam == null) {
          this.this$0.mFeedbackImgUploadParam = new FeedbackImgUploadParam();
          this.this$0.mFeedbackImgUploadParam.setActivity(this.this$0);
        } 
        this.this$0.getViewModel().oneImageUploadFailed(this.this$0.mFeedbackImgUploadParam);
        return;
      case "up_load_all_image_success":
        this.this$0.onAllImageLoadSuccess(wrap.imageList);
        return;
      case "up_load_all_image_failed":
        this.this$0.onImagesLoadFail();
        return;
      case "up_load_one_image_canceled":
        this.this$0.onImagesLoadCancel();
        return;
      // Unrecognized states take the failure path.
      default:
        this.this$0.onImagesLoadFail();
        return;
    } 
  }
}
