/*
 * Per-image upload callback. Every outcome names the CooImage involved, and success also carries
 * its UploadImage.
 */
package com.jd.lib.setting.core.common.pics;

public interface UploadImageListener {

    public void onSuccess(CooImage image, UploadImage uploadImage);

    public void onFailed(CooImage image);

    public void onCancel(CooImage image);
}
