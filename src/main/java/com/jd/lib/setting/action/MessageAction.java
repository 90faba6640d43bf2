/*
 * Requests the about function from the gateway host and reduces the reply to a single string field
 * before posting it through the BaseLiveData given at construction. doRequest sets the callback
 * and then calls getData. The success callback casts the data it gets to String and posts it.
 */
package com.jd.lib.setting.action;

import com.alibaba.fastjson.JSONObject;
import com.weltetia.common.impl.UtilFactory;
import com.weltetia.common.network.BaseAction;
import com.weltetia.common.network.BaseParam;
import com.weltetia.common.network.CommandCallBack;
import com.weltetia.common.protocol.ParserModule;
import com.weltetia.common.protocol.http.IHttpSetting;
import com.weltetia.common.protocol.parse.IJsonParse;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.sdk.aac.data.BaseLiveData;

/**
 * 获取版权信息: requests "about" from the gateway host and posts its iphoneVersion text. Null is
 * posted on error or when the field is missing.
 */
public final class MessageAction extends BaseAction<BaseParam, String> {
    BaseLiveData<String> liveData;

    public MessageAction(BaseLiveData<String> liveData) {
        this.liveData = liveData;
    }

    @Override
    public Object parseDataToEntity(String data) {
        IJsonParse jsonParser = UtilFactory.getInstance().getJsonParser(ParserModule.PARSER_FASTJSON);
        if (jsonParser == null) return null;
        // The reply is parsed into a generic JSONObject rather than an entity class, and only
        // iphoneVersion is kept; every other field is dropped.
        JSONObject jsonObject = (JSONObject) jsonParser.parseJsonToObject(data, JSONObject.class);
        // fastjson's getString returns null when the key is absent and the text form of a
        // non-string value otherwise, so the result is either text or null.
        return jsonObject == null ? null : jsonObject.getString("iphoneVersion");
    }

    @Override
    public void configHttp(IHttpSetting httpSetting, BaseParam param) {
        httpSetting.setFunctionId("about");
        httpSetting.setHost(Configuration.getNgwHost());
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
        setCommandCallBack(new CommandCallBack<String>() {
            @Override
            public void executeSucCommand(Object data) {
                if (liveData != null) liveData.postValue((String) data);
            }

            @Override
            public void executeErrorCommand(Object data) {
                if (liveData != null) liveData.postValue(null);
            }
        });
        getData(param);
    }
}
