/*
 * Callback for a batch upload. Success delivers the uploaded images; otherwise failure or
 * cancellation is reported.
 */
package com.jd.lib.setting.core.common.pics;

import java.util.ArrayList;

public interface UploadAllImagesListener {

    public void onSuccess(ArrayList<UploadImage> images);
    public void onFailed();
    public void onCancel();
}
