/*
 * All three checks return ClickThrottle.isRapidClick() directly, so they give the same result and
 * differ only in which entry point calls them.
 */
package com.jd.lib.setting.core.common;

import com.jd.lib.setting.common.utils.ClickThrottle;

/**
 * 个人设置页点击保护：各入口共用 ClickThrottle 的连击判断
 */
public final class PersonalGuard {

    /**
     * @return 是否为快速连击（关于页条目）
     */
    public static boolean isFastClick() {
        return ClickThrottle.isRapidClick();
    }

    /**
     * @return 设置项的内置功能是否因连击被拦截
     */
    public static boolean isClickBlocked() {
        return ClickThrottle.isRapidClick();
    }

    /**
     * @return 设置项的通用跳转是否因连击被拦截
     */
    public static boolean isJumpBlocked() {
        return ClickThrottle.isRapidClick();
    }
}
