/*
 * Issues the feedback screen's network requests: home config, image upload, feedback submission,
 * praise count and the high-quality feedback list. Each one is built as an HttpSetting and queued
 * on an asynchronous HttpGroup. Methods return nothing; listeners report by posting a
 * FeedBackEvent with a string key on the default EventBus. Responses that carry data are first
 * stored in feedbackState, uploadImageWrap or optimizedFeedbackState, so subscribers read them
 * through the getters after the event. Methods that choose the pool with ui cast it to
 * FeedbackActivity, so any other IBaseUI given to setUI throws ClassCastException there.
 */
package com.jd.lib.setting.presenter.interactor;

import android.support.annotation.Nullable;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.framework.json.TypeToken;
import com.jd.lib.setting.core.common.TextFilter;
import com.jd.lib.setting.core.common.pics.CooImage;
import com.jd.lib.setting.core.common.pics.UploadImage;
import com.jd.lib.setting.core.common.pics.UploadImageWrap;
import com.jd.lib.setting.core.common.pics.Utils;
import com.jd.lib.setting.model.arrows.FeedBackEvent;
import com.jd.lib.setting.model.entity.OptimizedFeedbackList;
import com.jd.lib.setting.model.state.FeedBackState;
import com.jd.lib.setting.model.state.OptimizedFeedbackState;
import com.jd.lib.setting.view.activity.FeedbackActivity;
import com.weltetia.common.entity.personal.HomeMoreResponse;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.auraSetting.AuraBundleConfig;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.secure.DesUtil;
import com.weltetia.jdsdk.utils.NetUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class FeedBackInteractor {
    /**
     * Holds the last parsed home-config response. Only request's success path writes it, and
     * callers read it through getFeedBackState after the success event.
     */
    FeedBackState feedbackState = new FeedBackState();
    private IBaseUI ui;
    /**
     * Handle of the most recent image upload only. Each uploadImage call overwrites it, so
     * stopUploadImage cannot reach an earlier upload still in flight.
     */
    private HttpRequest httpRequest;

    public FeedBackState getFeedBackState() {
        return feedbackState;
    }

    public void setUI(IBaseUI ui) {
        this.ui = ui;
    }

    /**
     * Entry point for loading the home config. The outcome arrives as a
     * feedback_net_success_home_config or feedback_net_failure_home_config event, not as a return
     * value.
     */
    public void getConfigData() {
        request();
    }

    private void request() {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("myJdHome");
        httpSetting.setEffect(1);
        httpSetting.setLocalFileCache(true);
        httpSetting.setBussinessId(100);
        httpSetting.setCacheMode(2);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
                // Adds flag=feedback to the JSON parameters when the request is ready to be sent.
                httpSettingParams.putJsonParam("flag", "feedback");
            }

            @Override
            public void onError(HttpError error) {
                if (Log.D) {
                    Log.e(TAG, "Get HomeConfig info error!!!");
                }
                EventBus.getDefault().post(new FeedBackEvent("feedback_net_failure_home_config"));
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                // Stays null if parsing throws, which sends a malformed body to the same failure
                // event as a response without jdHomeMore.
                HomeMoreResponse mHomeConfig = null;
                try {
                    mHomeConfig = JDJSON.parseObject(httpResponse.getJSONObject().toString(),
                            new TypeToken<HomeMoreResponse>() {
                            }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mHomeConfig == null || mHomeConfig.jdHomeMore == null) {
                    if (Log.D) {
                        Log.e(TAG, "Get HomeConfig info error!!!");
                    }
                    EventBus.getDefault().post(new FeedBackEvent("feedback_net_failure_home_config"));
                } else {
                    try {
                        // State is stored before the event is posted, so a subscriber reading
                        // getFeedBackState sees the new config. If setConfigResponse throws, the
                        // exception is printed and no event is posted at all.
                        feedbackState.setConfigResponse(mHomeConfig);
                        EventBus.getDefault().post(new FeedBackEvent("feedback_net_success_home_config"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        HttpGroupUtil util = new HttpGroupUtil();
        // The cast needs ui to be the FeedbackActivity given to setUI. Another IBaseUI type throws
        // here, before anything is queued.
        HttpGroup httpGroup = util.getHttpGroupaAsynPool((FeedbackActivity) ui, null);
        // 开始提交
        httpGroup.add(httpSetting);
    }

    /**
     * Success code of the upload, submit and praise endpoints. It is compared by calling equals on
     * the constant, so a null code counts as failure instead of throwing.
     */
    private static final String STRING_VALUE_ZERO = "0";
    public static final String TAG = "FeedBackInteractor";

    /**
     * Single shared slot for the latest upload result. Each response overwrites it, so a
     * subscriber must read it when the matching event arrives, before another upload completes.
     */
    UploadImageWrap uploadImageWrap = new UploadImageWrap();

    public UploadImageWrap getUploadImageWrap() {
        return uploadImageWrap;
    }

    /**
     * 上传图片
     *
     * @param image
     */
    public void uploadImage(final CooImage image) {
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setHost(HostConfig.getInstance().getHost("personal_home_host"));
        setting.setFunctionId("imgUpload");
        JSONObject jsonParams = new JSONObject();
        try {
            // Encodes the image as a Base64 string for imgData. If put throws JSONException, the
            // exception is only printed and the request is still sent, without imgData.
            String base64 = Utils.bitmapToBase64(image, 1440, 1440, 60);
            jsonParams.put("imgData", base64);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setting.setJsonParams(jsonParams);
        setting.setListener(new HttpGroup.OnAllListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int all, int current) {

            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                try {
                    JDJSONObject object = httpResponse.getFastJsonObject();
                    String resultCode = object.getString("code");
                    // Only code "0" counts as success. The returned url is then paired with the
                    // local image URI, and that remote URL is what submitInfo later sends.
                    if (STRING_VALUE_ZERO.equals(resultCode)) {
                        uploadImageWrap.image = image;
                        uploadImageWrap.uploadImage = new UploadImage(object.getString("url"), image.getImgUri());
                        EventBus.getDefault().post(new FeedBackEvent("feedback_net_success_one_image"));
                    } else {
                        // On every failure path only image is set, so uploadImage keeps what an
                        // earlier successful upload left there. Decide by the event key, not by
                        // that field.
                        uploadImageWrap.image = image;
                        EventBus.getDefault().post(new FeedBackEvent("feedback_net_fail_one_image"));
                    }
                } catch (Exception e) {
                    // A null parsed object or a missing field lands here and is reported exactly
                    // like a rejected upload.
                    if (Log.D) {
                        Log.d(TAG, e.getMessage());
                    }
                    uploadImageWrap.image = image;
                    EventBus.getDefault().post(new FeedBackEvent("feedback_net_fail_one_image"));
                }
            }

            @Override
            public void onError(HttpError httpError) {
                uploadImageWrap.image = image;
                EventBus.getDefault().post(new FeedBackEvent("feedback_net_fail_one_image"));
            }

        });

        setting.setListener(new HttpGroup.OnCancelListener() {
            @Override
            public void onCancel() {
                // A cancelled upload posts its own cancel event and leaves uploadImageWrap
                // untouched.
                EventBus.getDefault().post(new FeedBackEvent("feedback_net_cancel_one_image"));
            }
        });
        HttpGroupUtil util = new HttpGroupUtil();
        HttpGroup httpGroup = util.getHttpGroupaAsynPool((FeedbackActivity) ui, null);
        // 开始提交
        httpRequest = httpGroup.add(setting);
    }

    /**
     * 提交反馈信息
     *
     * @param type
     * @param content
     * @param contact
     * @param imgs
     */
    public void submitInfo(String type, String content, String contact, List<UploadImage> imgs, @Nullable final String source) {
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.putJsonParam("type", type);
        // Content and contact both pass through TextFilter, and contact is then DES-encrypted with
        // a fixed key before being sent.
        setting.putJsonParam("content", TextFilter.filter(content));
        setting.putJsonParam("contact", DesUtil.encrypt(TextFilter.filter(contact), "CHANGEME"));
        JSONArray images = new JSONArray();
        // A null list sends an empty images array. Only each UploadImage's remote mUrl is sent,
        // never its local URI.
        if (imgs != null) {
            for (UploadImage img : imgs) {
                images.put(img.mUrl);
            }
        }
        setting.putJsonParam("images", images);
        setting.putJsonParam("partner", Configuration.getProperty("partner", ""));
        setting.putJsonParam("netCode", NetUtils.getNetworkOperator());
        setting.putJsonParam("netName", NetUtils.getNetworkOperatorName());
        // bundles信息
        setting.putJsonParam("bundles", AuraBundleConfig.getInstance().getInstalledBundlesVersion());
        // source is nullable and is passed through exactly as given.
        setting.putJsonParam("source", source);
        setting.setHost(Configuration.getNgwHost());
        setting.setFunctionId("feedBack");
        // Targets the gateway host from Configuration rather than a HostConfig host, and is sent
        // as POST.
        setting.setPost(true);
        setting.setListener(new HttpGroup.OnAllListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int all, int current) {
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                try {
                    JDJSONObject obj = httpResponse.getFastJsonObject();
                    String resultCode = obj.getString("code");
                    String message = obj.getString("message");
                    // Success carries the server message in the event. A non-zero code, an
                    // exception and an HTTP error all end in the same feedback_failed_all_info
                    // event.
                    if (STRING_VALUE_ZERO.equals(resultCode)) {
                        EventBus.getDefault().post(new FeedBackEvent("feedback_success_all_info", message));
                    } else {
                        EventBus.getDefault().post(new FeedBackEvent("feedback_failed_all_info"));
                    }
                } catch (Exception e) {
                    if (Log.D) {
                        Log.d(TAG, e.getMessage());
                    }
                    EventBus.getDefault().post(new FeedBackEvent("feedback_failed_all_info"));
                }
            }

            @Override
            public void onError(HttpError httpError) {
                EventBus.getDefault().post(new FeedBackEvent("feedback_failed_all_info"));
            }

        });
        HttpGroupUtil util = new HttpGroupUtil();
        HttpGroup httpGroup = util.getHttpGroupaAsynPool((FeedbackActivity) ui, null);
        // 开始提交
        httpGroup.add(setting);
    }

    /**
     * 停止上传
     */
    public void stopUploadImage() {
        // Null until the first uploadImage call; after that it refers only to the latest upload.
        if (httpRequest != null) {
            httpRequest.stop();
        }
    }


    /**
     * 获取点赞数量
     *
     * @param userId
     * @param op
     */
    public void getPraiseCount(String userId, final int op, int count) {
        // Calls praiseOperation for userId. count is sent only when positive, so 0 or a negative
        // value omits it. Events are posted only when op is 0; for any other op every outcome is
        // silent.
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.putJsonParam("userId", userId);
        setting.putJsonParam("op", op);
        if (count > 0) {
            setting.putJsonParam("count", count);
        }
        setting.setHost(HostConfig.getInstance().getHost("personal_host"));
        setting.setFunctionId("praiseOperation");
        setting.setListener(new HttpGroup.OnAllListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int all, int current) {
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                try {
                    JDJSONObject obj = httpResponse.getFastJsonObject();
                    String resultCode = obj.getString("code");
                    // count is read before code is checked. If reading it throws, the catch
                    // reports an error for op 0 even when code is "0".
                    long allCount = obj.getLong("count");

                    if (STRING_VALUE_ZERO.equals(resultCode)) {
                        if (op == 0) {
                            EventBus.getDefault().post(new FeedBackEvent("feedback_praise_count", allCount));
                        }
                    } else if (op == 0) {
                        EventBus.getDefault().post(new FeedBackEvent("feedback_praise_count_error"));
                    }
                } catch (Exception e) {
                    if (Log.D) {
                        Log.d(TAG, e.getMessage());
                    }
                    if (op == 0) {
                        EventBus.getDefault().post(new FeedBackEvent("feedback_praise_count_error"));
                    }
                }
            }

            @Override
            public void onError(HttpError httpError) {
                if (op == 0) {
                    EventBus.getDefault().post(new FeedBackEvent("feedback_praise_count_error"));
                }
            }

        });
        HttpGroupUtil util = new HttpGroupUtil();
        // Uses the pool without an activity, so this request does not read ui and works before
        // setUI.
        HttpGroup httpGroup = util.getHttpGroupaAsynPool();
        // 开始提交
        httpGroup.add(setting);
    }

    /**
     * Holds the last parsed high-quality feedback list, read through getOptimizedFeedbackState
     * after a feedback_recent event.
     */
    OptimizedFeedbackState optimizedFeedbackState = new OptimizedFeedbackState();

    public void getOptimizedFeedback() {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("highQualityFeedbackList");
        httpSetting.setEffect(1);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onError(HttpError error) {
                EventBus.getDefault().post(new FeedBackEvent("feedback_recent_error"));
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                if (optimizedFeedbackState != null && httpResponse != null) {
                    try {
                        // A null response or null JSON body posts no event at all. Otherwise
                        // whatever the parse returns is stored before feedback_recent is posted.
                        if (httpResponse.getJSONObject() != null) {
                            OptimizedFeedbackList feedbackList = JDJSON.parseObject(String.valueOf(httpResponse.getJSONObject()), new TypeToken<OptimizedFeedbackList>() {
                            }.getType());
                            optimizedFeedbackState.setEntity(feedbackList);
                            EventBus.getDefault().post(new FeedBackEvent("feedback_recent"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        EventBus.getDefault().post(new FeedBackEvent("feedback_recent_error"));
                    }
                }
            }
        });
        HttpGroupUtil util = new HttpGroupUtil();
        // No activity is passed here either, so this list request does not depend on ui.
        HttpGroup httpGroup = util.getHttpGroupaAsynPool();
        // 开始提交
        httpGroup.add(httpSetting);
    }

    public OptimizedFeedbackState getOptimizedFeedbackState() {
        return optimizedFeedbackState;
    }

}
