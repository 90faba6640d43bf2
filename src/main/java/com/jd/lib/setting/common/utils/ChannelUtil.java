/*
 * Decides whether the app was built for a Google distribution channel by checking,
 * case-insensitively, whether the "partner" configuration property contains "google".
 */
package com.jd.lib.setting.common.utils;

import android.text.TextUtils;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;

/**
 * 渠道帮助类
 *
 */
public final class ChannelUtil {
    /**
     * partner 为空时不是 google 渠道
     *
     * @return 是否为 google 渠道 {@code true} : 是 google 渠道{@code false} : 不是 google 渠道
     */
    public static boolean isGoogleChannel() {
        boolean isGoogle = false;
        String channel = Configuration.getProperty("partner");
        try {
            // A null or empty partner leaves the result false, and any exception is swallowed to
            // false; for example "Google_Play" lowercases to "google_play" and returns true.
            if (!TextUtils.isEmpty(channel)) {
                channel = channel.toLowerCase();
                if (Log.D) {
                    final String TAG = "FeedbackPreferenceUtil";
                    Log.d(TAG, String.format("channel: %s", channel));
                    Log.d(TAG, String.format("isGoogleChannel: %s", channel.contains("google")));
                }
                isGoogle = channel.contains("google");
            }
        } catch (Exception ignored) {
        }
        return isGoogle;
    }
}
