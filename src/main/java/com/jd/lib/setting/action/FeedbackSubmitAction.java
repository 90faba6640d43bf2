/*
 * Sends one feedback submission to the gateway host's feedBack function and posts the parsed
 * FeedbackSubmitInfoEntity through the BaseLiveData given at construction. submit calls doRequest,
 * which sets the callback and then calls getData. configHttp builds the whole JSON body from the
 * param plus device data: partner, network operator code and name, and installed bundle versions.
 * The content and contact pass through TextFilter.filter before sending, and the contact is then
 * encrypted with DesUtil.
 */
package com.jd.lib.setting.action;

import android.text.TextUtils;

import com.jd.lib.setting.core.common.TextFilter;
import com.jd.lib.setting.core.common.pics.UploadImage;
import com.jd.lib.setting.model.entity.FeedbackSubmitInfoEntity;
import com.jd.lib.setting.model.params.FeedbackSubmitInfoParam;
import com.weltetia.common.impl.UtilFactory;
import com.weltetia.common.network.BaseAction;
import com.weltetia.common.network.CommandCallBack;
import com.weltetia.common.protocol.ParserModule;
import com.weltetia.common.protocol.http.IHttpSetting;
import com.weltetia.common.protocol.parse.IJsonParse;
import com.weltetia.jdsdk.auraSetting.AuraBundleConfig;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.secure.DesUtil;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.sdk.aac.data.BaseLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交反馈信息: type, filtered content, encrypted contact and the uploaded image URLs. The reply is
 * posted when its code is "0"; an error or any other code posts null.
 */
public final class FeedbackSubmitAction extends BaseAction<FeedbackSubmitInfoParam, FeedbackSubmitInfoEntity> {
    BaseLiveData<FeedbackSubmitInfoEntity> liveData;

    public FeedbackSubmitAction(BaseLiveData<FeedbackSubmitInfoEntity> liveData) {
        this.liveData = liveData;
    }

    public void submit(FeedbackSubmitInfoParam param) {
        doRequest(param);
    }

    @Override
    public Object parseDataToEntity(String data) {
        IJsonParse jsonParser = UtilFactory.getInstance().getJsonParser(ParserModule.PARSER_FASTJSON);
        if (jsonParser == null) return null;
        return jsonParser.parseJsonToObject(data, FeedbackSubmitInfoEntity.class);
    }

    @Override
    public void configHttp(IHttpSetting httpSetting, FeedbackSubmitInfoParam param) {
        httpSetting.putJsonParam("type", param.titleItemType);
        // Filtering happens here, at send time, and its result is not stored back into the param.
        httpSetting.putJsonParam("content", TextFilter.filter(param.editTextContent));
        httpSetting.putJsonParam("contact", DesUtil.encrypt(TextFilter.filter(param.personalPhone), "CHANGEME"));
        // Only the URLs are sent. A null imageList gives an empty array rather than leaving the
        // key out; each entry in a non-null list must itself be non-null.
        List<String> images = new ArrayList<>();
        if (param.imageList != null) {
            for (UploadImage img : param.imageList) {
                images.add(img.mUrl);
            }
        }
        httpSetting.putJsonParam("images", images);
        // partner falls back to an empty string when the configuration has no value for it.
        httpSetting.putJsonParam("partner", Configuration.getProperty("partner", ""));
        httpSetting.putJsonParam("netCode", NetUtils.getNetworkOperator());
        httpSetting.putJsonParam("netName", NetUtils.getNetworkOperatorName());
        // bundles信息
        httpSetting.putJsonParam("bundles", AuraBundleConfig.getInstance().getInstalledBundlesVersion());
        httpSetting.putJsonParam("source", param.source);
        httpSetting.setHost(Configuration.getNgwHost());
        httpSetting.setFunctionId("feedBack");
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
    public void doRequest(FeedbackSubmitInfoParam param) {
        setCommandCallBack(new CommandCallBack<FeedbackSubmitInfoEntity>() {
            @Override
            public void executeSucCommand(Object data) {
                FeedbackSubmitInfoEntity entity = (FeedbackSubmitInfoEntity) data;
                // A null entity stays null. A non-null entity survives only when its code is "0",
                // so any other code, including a missing one, is posted as null.
                if (entity != null && !TextUtils.equals("0", entity.code)) {
                    entity = null;
                }
                if (liveData != null) liveData.postValue(entity);
            }

            @Override
            public void executeErrorCommand(Object data) {
                // Errors also post null, so observers see a single value for both a failed request
                // and a rejected submission.
                if (liveData != null) liveData.postValue(null);
            }
        });
        getData(param);
    }
}
