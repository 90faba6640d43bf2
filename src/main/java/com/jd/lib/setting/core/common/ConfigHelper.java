package com.jd.lib.setting.core.common;

import com.weltetia.common.entity.personal.HomeConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 设置项类型判断
 */
public final class ConfigHelper {
    /**
     * Rows whose state is a stored on/off value: they show a checkbox instead of an arrow and a
     * message. The leak-check row shows its checkbox only once the check is on (PersonalListAdapter).
     */
    private static final Set<String> SWITCH_ITEMS = new HashSet<>(Arrays.asList("jingdonglaidiantishi",
            "liangdutiaojie", "wifishengji", "wifishengjiplug", "videoautoplay", "jdreactdevelop", "settingNfc"));

    private ConfigHelper() {
    }

    public static boolean isSwitchItem(HomeConfig homeConfig) {
        return homeConfig != null && SWITCH_ITEMS.contains(homeConfig.functionId);
    }
}
