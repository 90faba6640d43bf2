/*
 * Requests highQualityFeedbackList from the personal host and posts the parsed
 * OptimizedFeedbackList through the BaseLiveData given at construction. doRequest sets the
 * callback and then calls getData. The success callback casts and forwards the object without
 * checking it, so a null from parsing is posted as it is.
 */
package com.jd.lib.setting.action;

import com.jd.lib.setting.model.entity.OptimizedFeedbackList;
import com.weltetia.common.impl.UtilFactory;
import com.weltetia.common.network.BaseAction;
import com.weltetia.common.network.BaseParam;
import com.weltetia.common.network.CommandCallBack;
import com.weltetia.common.protocol.ParserModule;
import com.weltetia.common.protocol.http.IHttpSetting;
import com.weltetia.common.protocol.parse.IJsonParse;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.sdk.aac.data.BaseLiveData;

/**
 * Loads the hot-feedback list for the carousel. Null is posted on error.
 */
public final class FeedbackListAction extends BaseAction<BaseParam, OptimizedFeedbackList> {
    BaseLiveData<OptimizedFeedbackList> liveData;

    public FeedbackListAction(BaseLiveData<OptimizedFeedbackList> liveData) {
        this.liveData = liveData;
    }

    @Override
    public Object parseDataToEntity(String data) {
        IJsonParse jsonParser = UtilFactory.getInstance().getJsonParser(ParserModule.PARSER_FASTJSON);
        if (jsonParser == null) return null;
        // No filtering happens here: whatever the parser builds, partial or empty, is returned
        // unchanged.
        return jsonParser.parseJsonToObject(data, OptimizedFeedbackList.class);
    }

    @Override
    public void configHttp(IHttpSetting httpSetting, BaseParam param) {
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("highQualityFeedbackList");
        httpSetting.setEffect(1);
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
        setCommandCallBack(new CommandCallBack<OptimizedFeedbackList>() {
            @Override
            public void executeSucCommand(Object data) {
                if (liveData != null) liveData.postValue((OptimizedFeedbackList) data);
            }

            @Override
            public void executeErrorCommand(Object data) {
                // Errors post null, and observers receive no error detail.
                if (liveData != null) liveData.postValue(null);
            }
        });
        getData(param);
    }
}
