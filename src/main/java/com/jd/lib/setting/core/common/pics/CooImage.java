/*
 * Wraps a picture's Uri together with its EXIF rotation, which is read once at construction. The
 * no-arg form leaves both unset and serves placeholder entries marked through tag.
 */
package com.jd.lib.setting.core.common.pics;

import android.net.Uri;

import com.weltetia.common.utils.ExifUtil;

/**
 * 图片实体类，不能序列化
 *
 */
public class CooImage {

    private Uri imgUri;

    private int rotate;

    public CooImage(Uri imgUri) {
        this.imgUri = imgUri;
        rotate = ExifUtil.readPictureDegree(imgUri.getPath());
    }


    public CooImage() {
    }


    public Uri getImgUri() {
        return this.imgUri;
    }

    public int getRotate() {
        return this.rotate;
    }

    //tag=1  设置为Add
    public int tag = 0;
}
