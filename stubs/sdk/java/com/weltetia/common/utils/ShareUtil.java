/*
 * Stand-in for the SDK's share panel (com.weltetia.common.utils.ShareUtil): not rebuilt. panel
 * starts an ACTION_SEND Intent that carries the ShareInfo: the title as EXTRA_SUBJECT, the text
 * and link as EXTRA_TEXT, and each field under its own extra.
 */
package com.weltetia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.weltetia.common.entity.ShareInfo;
import com.weltetia.corelib.utils.Log;

public final class ShareUtil {
    private static final String TAG = "ShareUtil";
    public static final String EXTRA_CONTENT = "shareContent";
    private static final String EXTRA_WX_CONTENT = "shareWxContent";
    public static final String EXTRA_IMAGE_URL = "shareImageUrl";
    public static final String EXTRA_URL = "shareUrl";
    private static final String EXTRA_FROM = "shareFrom";
    private static final String EXTRA_THUMBNAIL = "shareThumbnail";

    private ShareUtil() {
    }

    public static void panel(Context context, ShareInfo info) {
        if (context == null || info == null) return;
        String text = info.getContent();
        if (!TextUtils.isEmpty(info.getUrl())) {
            text = TextUtils.isEmpty(text) ? info.getUrl() : text + " " + info.getUrl();
        }
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, info.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text)
                .putExtra(EXTRA_CONTENT, info.getContent())
                .putExtra(EXTRA_WX_CONTENT, info.getWxContent())
                .putExtra(EXTRA_IMAGE_URL, info.getImageUrl())
                .putExtra(EXTRA_URL, info.getUrl())
                .putExtra(EXTRA_FROM, info.getFrom())
                .putExtra(EXTRA_THUMBNAIL, info.getThumbnail());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot share: " + e);
        }
    }
}
