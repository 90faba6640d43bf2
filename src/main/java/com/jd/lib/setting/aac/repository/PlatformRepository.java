/*
 * Holds two lazily built actions, each bound to its own public holder. Each request method
 * supplies a fresh empty BaseParam, so callers pass no parameters.
 */
package com.jd.lib.setting.aac.repository;

import com.jd.lib.setting.action.MessageAction;
import com.jd.lib.setting.action.PlatformAction;
import com.jd.lib.setting.model.entity.PlatformResponse;
import com.weltetia.common.network.BaseParam;
import com.weltetia.sdk.aac.data.BaseLiveData;
import com.weltetia.sdk.aac.repository.BaseRepository;

public final class PlatformRepository extends BaseRepository {
    private PlatformAction platformAction;
    public BaseLiveData<PlatformResponse> platformData = new BaseLiveData<>();

    private MessageAction messageAction;
    public BaseLiveData<String> messageData = new BaseLiveData<>();

    public PlatformRepository(String groupKey) {
        super(groupKey);
    }

    /**
     * requestMessage and requestPlatform are independent. Either may run first, and repeated calls
     * reuse the same action and holder.
     */
    public void requestMessage() {
        if (messageAction == null) messageAction = new MessageAction(messageData);
        messageAction.doRequest(new BaseParam());
    }

    public void requestPlatform() {
        if (platformAction == null) platformAction = new PlatformAction(platformData);
        platformAction.doRequest(new BaseParam());
    }
}
