/*
 * Uploads one image per request and reports each outcome as a fresh UploadImageWrap built by post.
 * uploadImage goes through doRequest, which captures the param's CooImage in a callback, sets that
 * callback and starts getData. configHttp sends param.imgData as the imgData JSON parameter. reset
 * stops httpRequest when one exists and then posts the canceled state.
 */
package com.jd.lib.setting.action;

import android.text.TextUtils;

import com.jd.lib.setting.core.common.pics.CooImage;
import com.jd.lib.setting.core.common.pics.UploadImage;
import com.jd.lib.setting.core.common.pics.UploadImageWrap;
import com.jd.lib.setting.model.params.FeedbackImgUploadParam;
import com.weltetia.common.impl.UtilFactory;
import com.weltetia.common.network.BaseAction;
import com.weltetia.common.network.CommandCallBack;
import com.weltetia.common.protocol.ParserModule;
import com.weltetia.common.protocol.http.IHttpSetting;
import com.weltetia.common.protocol.parse.IJsonParse;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.sdk.aac.data.BaseLiveData;

/**
 * Uploads one image (imgUpload) and posts its outcome as an UploadImageWrap:
 * "up_load_one_image_success" with the server's URL, "up_load_one_image_failed" on an error or a
 * code other than "0", and "up_load_one_image_canceled" when reset() stops the running upload.
 */
public final class FeedbackImageAction extends BaseAction<FeedbackImgUploadParam, UploadImageWrap> {
    public static final String STATE_SUCCESS = "up_load_one_image_success";
    public static final String STATE_FAILED = "up_load_one_image_failed";
    public static final String STATE_CANCELED = "up_load_one_image_canceled";

    BaseLiveData<UploadImageWrap> liveData;

    public FeedbackImageAction(BaseLiveData<UploadImageWrap> liveData) {
        this.liveData = liveData;
    }

    public void uploadImage(FeedbackImgUploadParam param) {
        doRequest(param);
    }

    /**
     * 停止上传
     */
    public void reset() {
        if (httpRequest != null) {
            httpRequest.stop();
        }
        // Posted unconditionally, so a reset with no request in flight still reports a cancel,
        // with a null image and a null upload.
        post(STATE_CANCELED, null, null);
    }

    @Override
    public Object parseDataToEntity(String data) {
        IJsonParse jsonParser = UtilFactory.getInstance().getJsonParser(ParserModule.PARSER_FASTJSON);
        if (jsonParser == null) return null;
        return jsonParser.parseJsonToObject(data, ImgUploadResult.class);
    }

    @Override
    public void configHttp(IHttpSetting httpSetting, FeedbackImgUploadParam param) {
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_home_host"));
        httpSetting.setFunctionId("imgUpload");
        // param must be non-null here. Only imgData is read in this method; coolImage is read in
        // doRequest.
        httpSetting.putJsonParam("imgData", param.imgData);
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
    public void doRequest(FeedbackImgUploadParam param) {
        // Captured as a final local, so each callback reports the image of its own request even if
        // later calls pass other params.
        final CooImage image = param.coolImage;
        setCommandCallBack(new CommandCallBack<UploadImageWrap>() {
            @Override
            public void executeSucCommand(Object data) {
                ImgUploadResult result = (ImgUploadResult) data;
                // TextUtils.equals treats a null code as unequal to "0", so a reply with no code
                // counts as a failure.
                if (result != null && TextUtils.equals("0", result.code)) {
                    // The success wrap holds the original image plus an UploadImage that pairs the
                    // server URL with the local image URI. A null image yields a null URI instead
                    // of a crash.
                    post(STATE_SUCCESS, image, new UploadImage(result.url, image == null ? null : image.getImgUri()));
                } else {
                    post(STATE_FAILED, image, null);
                }
            }

            @Override
            public void executeErrorCommand(Object data) {
                post(STATE_FAILED, image, null);
            }
        });
        getData(param);
    }

    /**
     * A new wrap is built for each post, so a later result never overwrites a wrap that has
     * already been delivered.
     */
    void post(String state, CooImage image, UploadImage uploadImage) {
        UploadImageWrap wrap = new UploadImageWrap();
        wrap.state = state;
        wrap.image = image;
        wrap.uploadImage = uploadImage;
        if (liveData != null) liveData.postValue(wrap);
    }

    /**
     * The imgUpload reply.
     */
    public static class ImgUploadResult {
        public String code;
        public String url;
    }
}
