/*
 * Fetches and trims the data for the More settings list and two related status values, reporting
 * each result to the default EventBus as a MoreEvent. requestHomeConfig loads the myJdHome list
 * and stores its query time. It then runs the list through filterData, which drops the NFC entry
 * on devices without an NFC adapter, and posts either success or error. The Rx subscription is
 * kept in a field so the success callback can release it. requestUnifiyUpdate saves a newer
 * more-data version from the server, and requestPhoneMsgStatus posts the caller-display status
 * whether or not the request succeeds.
 */
package com.jd.lib.setting.core.presenter.interactor;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.TypeToken;
import com.jd.lib.setting.core.common.PersonalPreferenceUtil;
import com.jd.lib.setting.core.common.PreferenceHelper;
import com.jd.lib.setting.core.model.arrows.MoreEvent;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.entity.personal.CheckChangeEntity;
import com.weltetia.common.entity.personal.HomeConfig;
import com.weltetia.common.entity.personal.HomeMoreResponse;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.utils.JDNfcAdapterUtil;
import com.weltetia.common.utils.RxUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

import java.util.Iterator;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class MoreSettingBaseInteractor extends BaseInteractor {
    private static final String TAG = "MoreSettingBaseInteractor";
    /**
     * Used both to build the request pool and, in filterData, to reach the Application for the NFC
     * check.
     */
    IMyActivity context;
    /**
     * Holds the most recent filterData subscription so the success callback can unsubscribe it
     * once the event is posted.
     */
    Subscription subscription;

    public MoreSettingBaseInteractor(IMyActivity context) {
        this.context = context;
    }
    /**
     * 请求更多列表数据
     */
    public void requestHomeConfig() {
        HttpSetting setting = new HttpSetting();
        setting.setHost(HostConfig.getInstance().getHost("personal_host"));
        setting.setFunctionId("myJdHome");
        setting.setEffect(0);
        setting.setLocalFileCache(true);
        setting.setBussinessId(100);
        setting.setCacheMode(2);
        // The local cache time is read from the myJdHome preference, with 0 when nothing has been
        // saved.
        setting.setLocalFileCacheTime(PreferenceHelper.getLongFromPreference("myJdHome", 0L));
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onError(HttpError error) {
                EventBus.getDefault().post(new MoreEvent("Show_More_List_Error"));
            }

            @Override
            public void onEnd(HttpResponse arg0) {
                JSONObjectProxy json = arg0.getJSONObject();
                HomeMoreResponse responseJson = null;
                // A parse failure is swallowed and leaves responseJson null, which the check below
                // turns into the same error event as a network failure.
                try {
                    responseJson = JDJSON.parseObject(json.toString(), new TypeToken<HomeMoreResponse>(){}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A missing or empty jdHomeMore list counts as an error. filterData only removes
                // grandchild showItem entries, so the success event always carries at least one
                // top-level entry.
                if (responseJson == null || responseJson.jdHomeMore == null || responseJson.jdHomeMore.size() <= 0) {
                    EventBus.getDefault().post(new MoreEvent("Show_More_List_Error"));
                } else {
                    // 保存数据到SP中
                    PersonalPreferenceUtil.setClientQueryTime(responseJson.clientQueryTime);
                    //异步处理数据
                    subscription = filterData(responseJson).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<HomeMoreResponse>() {
                        @Override
                        public void call(HomeMoreResponse moreInfoModelPosting) {
                            EventBus.getDefault().post(new MoreEvent("Show_More_List_Sucess", moreInfoModelPosting));
                            // Unsubscribing after the single emission releases the subscription.
                            // An error goes to the logging action instead and posts no MoreEvent.
                            RxUtil.unSubscribeSafely(subscription);
                        }
                    }, RxUtil.loggingAction());
                }
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams arg0) {
                // Adds flag=more to the JSON parameters just before the request is sent.
                arg0.putJsonParam("flag", "more");
            }
        });
        new HttpGroupUtil().getHttpGroupaAsynPool(context,null).add(setting);
    }

    /**
     * Changes the response in place and returns that same object. It walks jdHomeMore, then each
     * entry's chindItem, then each child's showItem list, and removes items whose functionId is
     * settingNfc. Example: on a device without NFC, a showItem of [scan, settingNfc] becomes
     * [scan]; when an adapter is present, the data passes through unchanged.
     */
    final Observable filterData(final HomeMoreResponse response) {
        return Observable.just(response).map(new Func1<HomeMoreResponse, HomeMoreResponse>() {
            @Override
            public HomeMoreResponse call(HomeMoreResponse moreInfoModel) {
                //判断该设备是否支持NFC,不支持,则删除NFC栏
                if (!JDNfcAdapterUtil.hasNfcAdapter(context.getThisActivity().getApplication())) {
                    for (HomeConfig jdHomeMore : moreInfoModel.jdHomeMore) {
                        if (jdHomeMore != null && jdHomeMore.chindItem != null && jdHomeMore.chindItem.size() > 0) {
                            for (HomeConfig childItem : jdHomeMore.chindItem) {
                                if (childItem != null && childItem.showItem != null && childItem.showItem.size() > 0) {
                                    // An explicit Iterator is used because removing from a
                                    // standard Java list inside a for-each loop would throw
                                    // ConcurrentModificationException.
                                    Iterator<HomeConfig> iterator = childItem.showItem.iterator();
                                    while (iterator.hasNext()) {
                                        // The constant is on the left, so a null functionId simply
                                        // does not match.
                                        if ("settingNfc".equals(iterator.next().functionId)) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
               return moreInfoModel;
            }
        });
    }

    /**
     * 检查更多页数据版本，有新版本时保存
     */
    public void requestUnifiyUpdate() {
        // The stored version is read once when the request is built, so onEnd compares against the
        // value from send time.
        final long myJdMoreDataVersion = PersonalPreferenceUtil.getMoreDataVersion();

        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("checkChange");
        setting.setCacheMode(2);
        setting.setHost(HostConfig.getInstance().getHost("personal_host"));
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse arg0) {
                try {
                    CheckChangeEntity entity = JDJSON.parseObject(arg0.getJSONObject().toString(), CheckChangeEntity.class);
                    if (entity != null) {
                        if (TextUtils.equals("0", entity.code)) {
                            // Only a strictly greater server version is saved. For example, with a
                            // stored 5, a server value of 7 saves 7, while 5 or 3 leaves 5. A
                            // non-zero code or a parse exception also leaves the stored value
                            // untouched.
                            if (myJdMoreDataVersion < entity.home) {
                                PersonalPreferenceUtil.setMoreDataVersion(entity.home);
                            }
                        }
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onError(HttpError arg0) {

            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams arg0) {

            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
    /**
     * cancleIO and clearState are empty, so this interactor neither cancels queued requests nor
     * resets any state.
     */
    @Override
    public void cancleIO() {
    }

    @Override
    public void clearState(int type) {
    }

    /**
     * 请求电话消息数据
     */
    public void requestPhoneMsgStatus() {
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setFunctionId("getCallerDisplayStatus");
        setting.setCacheMode(2);
        setting.setHost(HostConfig.getInstance().getHost("ordercenter_host"));
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse arg0) {
                try {
                    // A missing status key gives 0. Any exception here, such as a missing result
                    // object, falls to the catch block, which posts the event without setting a
                    // status.
                    int status = arg0.getFastJsonObject().optJSONObject("result").optInt("status",0);
                    MoreEvent event = new MoreEvent("phone_mag_refresh_tab");
                    event.setPhoneMsgStatus(status);
                    EventBus.getDefault().post(event);
                } catch (Exception e) {
                    if (Log.D){
                        e.printStackTrace();
                    }
                    EventBus.getDefault().post(new MoreEvent("phone_mag_refresh_tab"));
                }

            }

            @Override
            public void onError(HttpError arg0) {
                // Network errors post the same status-less event, so the tab is told to refresh on
                // every outcome.
                EventBus.getDefault().post(new MoreEvent("phone_mag_refresh_tab"));
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams arg0) {

            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
}
