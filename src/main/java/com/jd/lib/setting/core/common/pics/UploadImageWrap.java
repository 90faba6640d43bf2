package com.jd.lib.setting.core.common.pics;

import java.util.List;

/**
 * Pairs a local image with its upload result and the upload state; all fields start unset.
 */
public class UploadImageWrap {

    public CooImage image;
    public UploadImage uploadImage;
    public String state;
    public List<UploadImage> imageList;
}
