/*
 * Stand-in for the SDK's image display options (com.weltetia.app.util.image.JDDisplayImageOptions):
 * the drawable resources JDImageUtils shows while an image loads, for an empty URL and when
 * loading fails (0: none).
 */
package com.weltetia.app.util.image;

public class JDDisplayImageOptions {
    private int imageOnLoading;
    private int imageForEmptyUri;
    private int imageOnFail;

    public JDDisplayImageOptions showImageOnLoading(int resId) {
        imageOnLoading = resId;
        return this;
    }

    public JDDisplayImageOptions showImageForEmptyUri(int resId) {
        imageForEmptyUri = resId;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(int resId) {
        imageOnFail = resId;
        return this;
    }

    /** The same as showImageOnLoading. */
    public void setPlaceholder(int resId) {
        imageOnLoading = resId;
    }

    public int getImageOnLoading() {
        return imageOnLoading;
    }

    public int getImageForEmptyUri() {
        return imageForEmptyUri;
    }

    public int getImageOnFail() {
        return imageOnFail;
    }
}
