/*
 * Asks the personal host's checkChange function for a server timestamp, and stores it in
 * preferences when it is newer than the saved one. configHttp snapshots the saved home-change time
 * into cachedHomeTime before the request is sent. CheckChangeCallBack then compares the parsed
 * CheckChangeEntity against that snapshot.
 */
package com.jd.lib.setting.action;

import com.jd.lib.setting.core.common.PersonalPreferenceUtil;
import com.weltetia.common.entity.personal.CheckChangeEntity;
import com.weltetia.common.impl.UtilFactory;
import com.weltetia.common.network.BaseAction;
import com.weltetia.common.network.BaseParam;
import com.weltetia.common.protocol.ParserModule;
import com.weltetia.common.protocol.http.IHttpSetting;
import com.weltetia.common.protocol.parse.IJsonParse;
import com.weltetia.jdsdk.config.HostConfig;

public final class CheckChangeAction extends BaseAction<BaseParam, CheckChangeEntity> {
    /**
     * Written in configHttp and read by CheckChangeCallBack. It stays 0 until configHttp has run
     * for a request.
     */
    long cachedHomeTime;

    @Override
    public Object parseDataToEntity(String data) {
        IJsonParse jsonParser = UtilFactory.getInstance().getJsonParser(ParserModule.PARSER_FASTJSON);
        // Without a fastjson parser the entity is null, and the callback treats a null entity as
        // no update.
        if (jsonParser == null) return null;
        return jsonParser.parseJsonToObject(data, CheckChangeEntity.class);
    }

    @Override
    public void configHttp(IHttpSetting httpSetting, BaseParam param) {
        // The snapshot is taken per request, so each response is compared with the time stored
        // just before that request was configured.
        this.cachedHomeTime = PersonalPreferenceUtil.getHomeChangeTime();

        httpSetting.setFunctionId("checkChange");
        httpSetting.setEffect(0);
        httpSetting.setCacheMode(2);
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
    }

    @Override
    protected Object createErrorEntity() {
        return null;
    }

    @Override
    public void cancleIO() {
    }

    @Override
    public void clearState(int httpCacheMode) {
    }

    @Override
    public void doRequest(BaseParam param) {
        // A new callback is installed before getData, so this request's response is routed to a
        // callback that holds this action and its cachedHomeTime.
        setCommandCallBack(new CheckChangeCallBack(this));
        getData(param);
    }
}
