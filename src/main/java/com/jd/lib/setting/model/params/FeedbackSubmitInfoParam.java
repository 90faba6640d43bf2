/*
 * Request parameters for one feedback submission: the chosen type, the typed text, a contact
 * phone, the uploaded images and a source.
 */
package com.jd.lib.setting.model.params;

import com.jd.lib.setting.core.common.pics.UploadImage;
import com.weltetia.common.network.BaseParam;

import java.util.List;

/**
 * 意见反馈提交内容
 */
public class FeedbackSubmitInfoParam extends BaseParam {
    public String titleItemType;
    public String editTextContent;
    public String personalPhone;
    public List<UploadImage> imageList;
    public String source;
}
