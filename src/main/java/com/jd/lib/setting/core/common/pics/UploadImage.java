/*
 * Holds a URL string together with the local Uri of a picture. Both are public fields set by the
 * constructor.
 */
package com.jd.lib.setting.core.common.pics;

import android.net.Uri;

/**
 * 传给服务器的依据
 *
 */
public class UploadImage {
    public String mUrl;
    public Uri localUri;

    public UploadImage(String url, Uri uri) {
        mUrl = url;
        localUri = uri;
    }
}
