package com.jd.lib.setting.model.params;

import com.jd.lib.setting.core.common.pics.CooImage;
import com.weltetia.common.network.BaseParam;

/**
 * The image being uploaded and its JPEG data in Base64.
 */
public class FeedbackImgUploadParam extends BaseParam {
    public CooImage coolImage;
    public String imgData;
}
