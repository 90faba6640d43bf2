/*
 * Loads the high-quality feedback list and sends praise changes for an entry, posting
 * OptimizedFeedbackEvent keys on the default EventBus instead of returning results. Both requests
 * store their parsed response in feedbackState before posting. After managePraise completes, the
 * state therefore holds the praise response instead of the list fetched by getOptimizedFeedback.
 * Both methods cast ui to OptimizedFeedbackActivity when picking the request pool, so setUI must
 * be given one. managePraise clears PraiseGuard.praising in onError and at the end of onEnd.
 */
package com.jd.lib.setting.presenter.interactor;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.TypeToken;
import com.jd.lib.setting.common.util.PraiseGuard;
import com.jd.lib.setting.model.common.OptimizedFeedbackEvent;
import com.jd.lib.setting.model.entity.OptimizedFeedbackList;
import com.jd.lib.setting.model.state.OptimizedFeedbackState;
import com.jd.lib.setting.view.activity.OptimizedFeedbackActivity;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import de.greenrobot.event.EventBus;

public class OptimizedFeedbackInteractor extends BaseInteractor{
    private IBaseUI ui;

    /**
     * Shared by both requests; getOptimizedFeedbackState returns whichever response was stored
     * last.
     */
    OptimizedFeedbackState feedbackState = new OptimizedFeedbackState();

    public static final String TAG = "OptimizedFeedbackInteractor";

    public OptimizedFeedbackState getOptimizedFeedbackState() {
        return feedbackState;
    }

    public void setUI(IBaseUI ui) {
        this.ui = ui;
    }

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
                // Network errors and parse exceptions both surface as ShowNetworkError. A null
                // response or null JSON body posts nothing.
                EventBus.getDefault().post(new OptimizedFeedbackEvent("ShowNetworkError"));
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                if (feedbackState != null && httpResponse != null) {
                    try {
                        if (httpResponse.getJSONObject() != null) {
                            OptimizedFeedbackList feedbackList = JDJSON.parseObject(String.valueOf(httpResponse.getJSONObject()), new TypeToken<OptimizedFeedbackList>() {
                            }.getType());
                            feedbackState.setEntity(feedbackList);
                            EventBus.getDefault().post(new OptimizedFeedbackEvent("ShowFeedback"));
                        }
                    } catch (Exception e) {
                        EventBus.getDefault().post(new OptimizedFeedbackEvent("ShowNetworkError"));
                        if (Log.D) {
                            Log.d(TAG, e.getMessage());
                        }
                    }
                }
            }
        });
        HttpGroupUtil util = new HttpGroupUtil();
        // The cast fails with ClassCastException if setUI received anything other than an
        // OptimizedFeedbackActivity.
        HttpGroup httpGroup = util.getHttpGroupaAsynPool((OptimizedFeedbackActivity) ui, null);
        // 开始提交
        httpGroup.add(httpSetting);
    }

    /**
     * Sends contentId and isPraise. position is not sent; it is only echoed back in the
     * ManagePraise event.
     */
    public void managePraise(String contentId, final boolean isPraise, final int position) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("highQualityFeedbackPraise");
        httpSetting.putJsonParam("contentId", contentId);
        httpSetting.putJsonParam("isPraise", isPraise);
        httpSetting.setEffect(1);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onError(HttpError error) {
                EventBus.getDefault().post(new OptimizedFeedbackEvent("ShowNetworkErrorPraise"));
                PraiseGuard.praising= false;
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {

                // When the response or its JSON body is null, no event is posted, but the guard
                // below is still cleared.
                if (feedbackState != null && httpResponse != null) {
                    try {
                        if (httpResponse.getJSONObject() != null) {
                            OptimizedFeedbackList feedbackList = JDJSON.parseObject(String.valueOf(httpResponse.getJSONObject()), new TypeToken<OptimizedFeedbackList>() {
                            }.getType());
                            feedbackState.setEntity(feedbackList);
                            if (feedbackList != null) {
                                // When success is false, ManagePraiseFail is posted with the
                                // server message. A response that parses to null posts no event.
                                if (feedbackList.success) {
                                    // The flag in the event is the negation of isPraise: praising
                                    // posts false and unpraising posts true, each with praiseCount
                                    // and message from the response.
                                    if (isPraise) {
                                        EventBus.getDefault().post(new OptimizedFeedbackEvent("ManagePraise", feedbackList.message, feedbackList.praiseCount, false, position));
                                    } else {
                                        EventBus.getDefault().post(new OptimizedFeedbackEvent("ManagePraise", feedbackList.message, feedbackList.praiseCount, true, position));
                                    }
                                } else {
                                    EventBus.getDefault().post(new OptimizedFeedbackEvent("ManagePraiseFail", feedbackList.message));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse failures use the same ShowNetworkErrorPraise key as transport
                        // errors in onError.
                        EventBus.getDefault().post(new OptimizedFeedbackEvent("ShowNetworkErrorPraise"));
                    }
                }
                // Reached after every onEnd outcome, including caught exceptions and paths that
                // post nothing, matching the reset in onError.
                PraiseGuard.praising= false;
            }
        });
        HttpGroupUtil util = new HttpGroupUtil();
        HttpGroup httpGroup = util.getHttpGroupaAsynPool((OptimizedFeedbackActivity) ui, null);
        // 开始提交
        httpGroup.add(httpSetting);
    }

    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int httpCacheMode) {

    }
}
