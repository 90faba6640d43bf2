/*
 * Stand-in for the SDK's share description (com.weltetia.common.entity.ShareInfo): what a share
 * panel offers (title, texts, image URL, link, where it comes from, a thumbnail). ShareUtil reads
 * it.
 */
package com.weltetia.common.entity;

import android.graphics.Bitmap;

public class ShareInfo {
    private final String title;
    private final String content;
    private final String wxContent;
    private final String imageUrl;
    private final String url;
    private final String from;
    private final Bitmap thumbnail;

    /** reserved: the module passes null; the stand-in does not use it. */
    public ShareInfo(String title, String content, String wxContent, String imageUrl, String url, String from,
                     Object reserved, Bitmap thumbnail) {
        this.title = title;
        this.content = content;
        this.wxContent = wxContent;
        this.imageUrl = imageUrl;
        this.url = url;
        this.from = from;
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getWxContent() {
        return wxContent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getFrom() {
        return from;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }
}
