package com.jd.lib.setting.common.pics;

/**
 * Pairs a local image with its upload result; both fields start unset.
 */
public class UploadImageWrap {

    public CooImage image;
    public UploadImage uploadImage;
}
