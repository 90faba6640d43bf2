/*
 * Every method forwards to JDMtaUtils.onClick; they differ only in how the page argument is
 * filled.
 */
package com.jd.lib.setting.core.common;

import android.content.Context;

import com.weltetia.common.entity.personal.HomeConfig;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 埋点上报：各页面的点击事件统一经 JDMtaUtils 上报。
 * Without a page argument the page is the reporting screen's class name.
 */
public final class MtaReporter {

    /**
     * 国家/地区页点击
     */
    public static void report(Context context, String eventId, String param, String pageId) {
        JDMtaUtils.onClick(context, eventId, pageName(context), param, pageId);
    }

    /**
     * 无 eventId 的配置项点击：事件为配置项的 functionId，参数带上它在列表中的位置
     */
    public static void reportConfigClick(Context context, HomeConfig homeConfig, int order) {
        // homeConfig must be non-null, since its functionId becomes the event id and its pageId is
        // passed through. order is sent as decimal text, so 3 becomes "3".
        JDMtaUtils.onClick(context, homeConfig.functionId, pageName(context), String.valueOf(order), homeConfig.pageId);
    }

    /**
     * 配置了 eventId 的配置项点击
     */
    public static void reportEventClick(Context context, String eventId, String param, String pageId) {
        JDMtaUtils.onClick(context, eventId, pageName(context), param, pageId);
    }

    /**
     * 设置页点击
     */
    public static void sendClickEvent(Context context, String eventId, String param, String pageId) {
        JDMtaUtils.onClick(context, eventId, pageName(context), param, pageId);
    }

    /**
     * 关于页点击
     */
    public static void sendClickData(IMyActivity activity, String eventId, String page, String param, String pageId) {
        // A null activity passes a null context on instead of throwing.
        JDMtaUtils.onClick(activity == null ? null : activity.getThisActivity(), eventId, page, param, pageId);
    }

    /**
     * 意见反馈页点击
     */
    public static void reportEvent(Context context, String eventId, String page, String param, String pageId) {
        JDMtaUtils.onClick(context, eventId, page, param, pageId);
    }

    private static String pageName(Context context) {
        // A null context gives an empty page name instead of a crash. Otherwise the page is the
        // context's fully qualified class name, which for an Activity subclass is that subclass's
        // own name.
        return context == null ? "" : context.getClass().getName();
    }
}
