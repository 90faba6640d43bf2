/*
 * Fetches the "myJdHome" menu from the personal host with a local file cache and adds flag "more"
 * to the JSON parameters. doRequest installs a HomeMoreCallBack that keeps the param for its
 * activity. On success, that callback sends the response through HomeMoreNfcFilter on an Rx chain
 * stored in subscription. HomeMoreSubscriber then posts the result to liveData and unsubscribes.
 */
package com.jd.lib.setting.action;

import com.jd.lib.setting.core.common.PreferenceHelper;
import com.weltetia.common.entity.personal.HomeMoreResponse;
import com.weltetia.common.impl.UtilFactory;
import com.weltetia.common.network.BaseAction;
import com.weltetia.common.network.BaseParam;
import com.weltetia.common.protocol.ParserModule;
import com.weltetia.common.protocol.http.IHttpConfig;
import com.weltetia.common.protocol.http.IHttpSetting;
import com.weltetia.common.protocol.parse.IJsonParse;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.sdk.aac.data.BaseLiveData;

import rx.Subscription;

public final class HomeMoreAction extends BaseAction<BaseParam, HomeMoreResponse> {
    BaseLiveData<HomeMoreResponse> liveData;
    /**
     * Assigned by HomeMoreCallBack when the filtering chain starts and released by
     * HomeMoreSubscriber after the value is posted.
     */
    Subscription subscription;

    public HomeMoreAction(BaseLiveData<HomeMoreResponse> liveData) {
        this.liveData = liveData;
    }

    @Override
    public Object parseDataToEntity(String data) {
        IJsonParse jsonParser = UtilFactory.getInstance().getJsonParser(ParserModule.PARSER_FASTJSON);
        if (jsonParser == null) return null;
        return jsonParser.parseJsonToObject(data, HomeMoreResponse.class);
    }

    @Override
    public void configHttp(IHttpSetting httpSetting, BaseParam param) {
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("myJdHome");
        httpSetting.setEffect(0);
        httpSetting.setLocalFileCache(true);
        httpSetting.setBussinessId(100);
        httpSetting.setCacheMode(2);
        // The local cache time is read from the preference key "myJdHome" and falls back to 0 when
        // nothing is stored.
        long menuSwitchTime = PreferenceHelper.getLongFromPreference("myJdHome", 0L);
        httpSetting.setLocalFileCacheTime(menuSwitchTime);
    }

    @Override
    public void onReady(IHttpConfig httpConfig) {
        // Adds "flag":"more" to the request's JSON parameters at the ready stage, after configHttp
        // has set up the request.
        httpConfig.putJsonParam("flag", "more");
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
        // The param is captured so the callback can get the activity that the NFC filter needs.
        setCommandCallBack(new HomeMoreCallBack(this, param));
        getData(param);
    }
}
