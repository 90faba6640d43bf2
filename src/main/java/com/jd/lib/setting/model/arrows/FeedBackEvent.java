/*
 * An event that names one feedback outcome through the type strings defined here. These cover
 * single image uploads, the full submission, the recent feedback fetch, the praise count and the
 * home config load. Most constructors hand only the type, or a type and message, to BaseEvent. The
 * long constructor also stores a numeric payload, which callers read back with getMessageLong.
 */
package com.jd.lib.setting.model.arrows;

import com.weltetia.cleanmvp.common.BaseEvent;

public class FeedBackEvent extends BaseEvent {
    /* 一张图片上传成功 */
    public static final String NET_SUCCESS_ONE_IMAGE = "feedback_net_success_one_image";
    /* 取消一张图片上传 */
    public static final String NET_CANCEL_ONE_IMAGE = "feedback_net_cancel_one_image";
    /* 一张图片上传失败*/
    public static final String NET_FAIL_ONE_IMAGE = "feedback_net_fail_one_image";
    /* 全部图片和一条意见信息上传成功 */
    public static final String NET_SUCCESS_ALL_INFO = "feedback_success_all_info";
    /* 所有信息上传失败 */
    public static final String NET_FAILED_ALL_INFO_LOAD = "feedback_failed_all_info";
    /* 最近一次反馈内容获取成功 */
    public static final String NET_RECENT_FEEDBACK = "feedback_recent";
    /* 最近一次反馈内容获取失败 */
    public static final String NET_RECENT_FEEDBACK_ERROR = "feedback_recent_error";
    /* 赞扬次数获取成功 */
    public static final String NET_PRAISE_COUNT = "feedback_praise_count";
    /* 赞扬次数获取失败 */
    public static final String NET_PRAISE_COUNT_ERROR = "feedback_praise_count_error";
    /**
     * Type strings for the success and failure outcomes of the home config load, in the same
     * pairing as the NET_ constants above.
     */
    public static final String NET_SUCCESS_HOME_CONFIG = "feedback_net_success_home_config";
    public static final String NET_FAIL_HOME_CONFIG = "feedback_net_failure_home_config";

    /**
     * Holds the numeric payload. Only the (String, long) constructor sets it, so after the
     * no-argument constructor it also stays 0.
     */
    private long messageLong;

    /**
     * These two delegate to BaseEvent and leave messageLong at 0.
     */
    public FeedBackEvent(String type, String message) {
        super(type, message);
    }

    public FeedBackEvent(String type) {
        super(type);
    }

    /**
     * Passes no type to BaseEvent, so the event carries whatever defaults the base class sets.
     */
    public FeedBackEvent() {
    }

    /**
     * Stores value beside the type, with no message. For example, (NET_PRAISE_COUNT, 5) makes
     * getMessageLong() return 5.
     */
    public FeedBackEvent(String type, long value) {
        super(type);
        messageLong = value;
    }

    public long getMessageLong() {
        return messageLong;
    }
}
