/*
 * Handles the checkChange response. Errors are ignored, and a success only ever writes a newer
 * home timestamp to preferences.
 */
package com.jd.lib.setting.action;

import android.text.TextUtils;

import com.jd.lib.setting.core.common.PersonalPreferenceUtil;
import com.weltetia.common.entity.personal.CheckChangeEntity;
import com.weltetia.common.network.CommandCallBack;

final class CheckChangeCallBack implements CommandCallBack<CheckChangeEntity> {
    final CheckChangeAction action;

    CheckChangeCallBack(CheckChangeAction action) {
        this.action = action;
    }

    @Override
    public void executeErrorCommand(Object data) {
    }

    @Override
    public void executeSucCommand(Object data) {
        CheckChangeEntity entity = (CheckChangeEntity) data;
        // Only code "0" counts. For example, a cached 100 with home 120 saves 120, while home 90
        // or home 100 leaves the stored value unchanged.
        if (entity != null && TextUtils.equals("0", entity.code)) { // 请求成功
            if (action.cachedHomeTime < entity.home) {// 后台配置时间变化
                PersonalPreferenceUtil.saveHomeChangeTime(entity.home); // 保存最新时间戳
            }
        }
    }
}
