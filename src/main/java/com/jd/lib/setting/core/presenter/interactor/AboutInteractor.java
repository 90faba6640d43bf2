/*
 * Loads the About screen's data and hands results to subscribers of the default EventBus instead
 * of returning them. getConfigData posts a ready event at once when the config manager reports
 * cached data; otherwise it asks that manager to fetch the data on the shared async pool and posts
 * the same event on success. getGuanYuConfigItems then reads the items from that same manager
 * instance. showAboutContent sends an "about" request and posts the response's iphoneVersion text
 * as a copy-right event. The AboutState is only held and returned here.
 */
package com.jd.lib.setting.core.presenter.interactor;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.setting.core.common.about.MoreConfigManager;
import com.jd.lib.setting.core.model.arrows.AboutEvent;
import com.jd.lib.setting.core.model.state.AboutState;
import com.weltetia.common.entity.personal.HomeConfig;
import com.weltetia.common.entity.personal.HomeMoreResponse;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AboutInteractor {
    public static final String TAG = "AboutInteractor";
    private AboutState state = new AboutState();
    private MoreConfigManager moreConfigManager;

    public AboutInteractor() {
        moreConfigManager = new MoreConfigManager();
    }

    public AboutState getState() {
        return state;
    }

    /**
     * The same event is posted on both the cached path and the network path, so subscribers cannot
     * tell which source was used; a network error posts nothing.
     */
    public void getConfigData() {
        if (getMoreConfigManager().isConfigCached()) {
            //从本地获取
            EventBus.getDefault().post(new AboutEvent("about_net_or local_success_home_config"));
        } else {
            //从网络获取
            getMoreConfigManager().requestConfig(HttpGroupUtils.getHttpGroupaAsynPool(), new MoreConfigManager.ConfigCallback() {
                @Override
                public void onSuccess(HomeMoreResponse response) {
                    EventBus.getDefault().post(new AboutEvent("about_net_or local_success_home_config"));
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * Fire-and-forget: the version text arrives only through the listener, so callers must be
     * registered on the default EventBus. Because onReady and onError are empty, a failed request
     * produces no event.
     */
    public void showAboutContent() {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setFunctionId("about");
        httpSetting.setHost(Configuration.getNgwHost());
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams arg0) {

            }

            @Override
            public void onError(HttpError arg0) {

            }

            @Override
            public void onEnd(HttpResponse arg0) {
                JDJSONObject jsonObject = arg0.getFastJsonObject();
                if (Log.D) {
                    Log.d(TAG, " onEnd-->> jsonObject:" + jsonObject);
                }
                String appNameVer = jsonObject.getString("iphoneVersion");
                if (Log.D) {
                    Log.d(TAG, " onEnd-->> productCopyRight:" + appNameVer);
                }
                // The iphoneVersion value becomes the payload of the about_app_copy_right event.
                EventBus.getDefault().post(new AboutEvent("about_app_copy_right", appNameVer));

            }
        });
        httpSetting.setNotifyUser(true);
        new HttpGroupUtil().getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * Recreates the manager if the field is null, so the cache check, the network request and
     * getGuanYuConfigItems all work on one instance.
     */
    private MoreConfigManager getMoreConfigManager() {
        if (moreConfigManager == null) {
            moreConfigManager = new MoreConfigManager();
        }
        return moreConfigManager;
    }

    /**
     * Meant to be read after getConfigData has posted its event; before that, the items are
     * whatever the manager currently holds.
     */
    public List<HomeConfig> getGuanYuConfigItems() {
        return getMoreConfigManager().getConfigItems();
    }

}
