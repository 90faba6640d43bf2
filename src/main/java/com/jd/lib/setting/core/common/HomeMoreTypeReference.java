package com.jd.lib.setting.core.common;

import com.alibaba.fastjson.TypeReference;
import com.weltetia.common.entity.personal.HomeMoreResponse;

/**
 * The JSON type of the menu reply (HomeMoreResponse) for MoreConfigManager.parseConfigList.
 */
final class HomeMoreTypeReference extends TypeReference<HomeMoreResponse> {
    final MoreConfigManager owner;

    HomeMoreTypeReference(MoreConfigManager owner) {
        this.owner = owner;
    }
}
