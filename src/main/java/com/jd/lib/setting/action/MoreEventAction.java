/*
 * Requests "getCallerDisplayStatus" from the order-center host and turns every outcome into a
 * MoreEvent tagged "phone_mag_refresh_tab". MoreEventCallBack posts that event to liveData on both
 * success and error. The parsed response only supplies result.status, so observers always receive
 * a freshly built event, never the parsed object.
 */
package com.jd.lib.setting.action;

import com.jd.lib.setting.core.model.arrows.MoreEvent;
import com.weltetia.common.impl.UtilFactory;
import com.weltetia.common.network.BaseAction;
import com.weltetia.common.network.BaseParam;
import com.weltetia.common.protocol.ParserModule;
import com.weltetia.common.protocol.http.IHttpSetting;
import com.weltetia.common.protocol.parse.IJsonParse;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.sdk.aac.data.BaseLiveData;

public final class MoreEventAction extends BaseAction<BaseParam, MoreEvent> {
    BaseLiveData<MoreEvent> liveData;

    public MoreEventAction(BaseLiveData<MoreEvent> liveData) {
        this.liveData = liveData;
    }

    @Override
    public Object parseDataToEntity(String data) {
        IJsonParse jsonParser = UtilFactory.getInstance().getJsonParser(ParserModule.PARSER_FASTJSON);
        // The tag is fixed before parsing. If no parser is available, the event is returned with
        // no status set. A null parse or a missing result sets status 0, and a response whose
        // result.status is 1 yields an event with status 1.
        MoreEvent event = new MoreEvent("phone_mag_refresh_tab");
        if (jsonParser == null) return event;
        MoreEvent moreEvent = (MoreEvent) jsonParser.parseJsonToObject(data, MoreEvent.class);
        if (moreEvent != null && moreEvent.result != null) {
            event.setPhoneMsgStatus(moreEvent.result.status);
        } else {
            event.setPhoneMsgStatus(0);
        }
        return event;
    }

    @Override
    public void configHttp(IHttpSetting httpSetting, BaseParam param) {
        httpSetting.setFunctionId("getCallerDisplayStatus");
        httpSetting.setEffect(0);
        httpSetting.setCacheMode(2);
        httpSetting.setHost(HostConfig.getInstance().getHost("ordercenter_host"));
    }

    @Override
    protected Object createErrorEntity() {
        // The error entity carries the same tag with no status set, so observers keyed on the tag
        // still receive an event on failure.
        return new MoreEvent("phone_mag_refresh_tab");
    }

    @Override
    public void cancleIO() {
    }

    @Override
    public void clearState(int httpCacheMode) {
    }

    @Override
    public void doRequest(BaseParam param) {
        // A new callback per request, set before getData, routes the event to this action's
        // liveData.
        setCommandCallBack(new MoreEventCallBack(this));
        getData(param);
    }
}
