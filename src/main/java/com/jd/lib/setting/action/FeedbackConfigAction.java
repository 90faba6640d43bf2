/*
 * Requests the myJdHome function from the personal host, parses the reply into a HomeMoreResponse
 * and posts it through the BaseLiveData given at construction. doRequest sets the callback and
 * then getData starts the request. onReady adds the feedback flag to the request's JSON
 * parameters. The HTTP setup turns the local file cache on and sets a business id of 100.
 */
package com.jd.lib.setting.action;

import com.weltetia.common.entity.personal.HomeMoreResponse;
import com.weltetia.common.impl.UtilFactory;
import com.weltetia.common.network.BaseAction;
import com.weltetia.common.network.BaseParam;
import com.weltetia.common.network.CommandCallBack;
import com.weltetia.common.protocol.ParserModule;
import com.weltetia.common.protocol.http.IHttpConfig;
import com.weltetia.common.protocol.http.IHttpSetting;
import com.weltetia.common.protocol.parse.IJsonParse;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.sdk.aac.data.BaseLiveData;

/**
 * Loads the feedback page configuration (myJdHome with flag=feedback). Null is posted on error or
 * when the reply has no configuration list.
 */
public final class FeedbackConfigAction extends BaseAction<BaseParam, HomeMoreResponse> {
    BaseLiveData<HomeMoreResponse> liveData;

    public FeedbackConfigAction(BaseLiveData<HomeMoreResponse> liveData) {
        this.liveData = liveData;
    }

    @Override
    public Object parseDataToEntity(String data) {
        IJsonParse jsonParser = UtilFactory.getInstance().getJsonParser(ParserModule.PARSER_FASTJSON);
        if (jsonParser == null) return null;
        // Returns the parser's object as it is; the test for a missing configuration list happens
        // in the success callback, not here.
        return jsonParser.parseJsonToObject(data, HomeMoreResponse.class);
    }

    @Override
    public void configHttp(IHttpSetting httpSetting, BaseParam param) {
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("myJdHome");
        httpSetting.setEffect(1);
        httpSetting.setLocalFileCache(true);
        httpSetting.setBussinessId(100);
        httpSetting.setCacheMode(2);
    }

    @Override
    public void onReady(IHttpConfig httpConfig) {
        // This flag is the only JSON parameter this action adds to the request.
        httpConfig.putJsonParam("flag", "feedback");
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
        setCommandCallBack(new CommandCallBack<HomeMoreResponse>() {
            @Override
            public void executeSucCommand(Object data) {
                HomeMoreResponse entity = (HomeMoreResponse) data;
                // A reply without jdHomeMore is posted as null, the same value an error posts, so
                // observers cannot tell the two cases apart.
                if (entity == null || entity.jdHomeMore == null) {
                    entity = null;
                }
                if (liveData != null) liveData.postValue(entity);
            }

            @Override
            public void executeErrorCommand(Object data) {
                if (liveData != null) liveData.postValue(null);
            }
        });
        getData(param);
    }
}
