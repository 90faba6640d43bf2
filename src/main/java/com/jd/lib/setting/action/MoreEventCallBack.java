/*
 * Posts the MoreEvent that reaches either path to liveData, so observers receive an event for
 * success and error alike. The casts assume data is a MoreEvent or null.
 */
package com.jd.lib.setting.action;

import com.jd.lib.setting.core.model.arrows.MoreEvent;
import com.weltetia.common.network.CommandCallBack;

final class MoreEventCallBack implements CommandCallBack<MoreEvent> {
    final MoreEventAction action;

    MoreEventCallBack(MoreEventAction action) {
        this.action = action;
    }

    @Override
    public void executeErrorCommand(Object data) {
        if (action.liveData != null) action.liveData.postValue((MoreEvent) data);
    }

    @Override
    public void executeSucCommand(Object data) {
        if (action.liveData != null) action.liveData.postValue((MoreEvent) data);
    }
}
