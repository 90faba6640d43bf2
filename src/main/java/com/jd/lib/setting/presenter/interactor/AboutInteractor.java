package com.jd.lib.setting.presenter.interactor;

import com.jd.lib.setting.core.common.about.MoreConfigManager;
import com.jd.lib.setting.model.arrows.AboutEvent;
import com.jd.lib.setting.model.state.AboutState;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.entity.personal.HomeConfig;
import com.weltetia.common.entity.personal.HomeMoreResponse;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 关于
 */
public class AboutInteractor {

    public static final String TAG = "AboutInteractor";

    private AboutState state = new AboutState();

    private MoreConfigManager moreConfigManager = new MoreConfigManager();


    public AboutState getState() {
        return state;
    }

    public void getConfigData() {
        if (!getMoreConfigManager().isConfigLoaded()) {
            // A failed load is silent, so subscribers waiting for the config event receive
            // nothing. The loaded response is not sent with the event; listeners read the items
            // through getGuanYuConfigItems.
            getMoreConfigManager().loadConfig(HttpGroupUtils.getHttpGroupaAsynPool(), new MoreConfigManager.OnConfigLoadListener() {
                @Override
                public void onSuccess(HomeMoreResponse homeMoreResponse) {
                    EventBus.getDefault().post(new AboutEvent(AboutEvent.NET_OR_LOCAL_SUCCESS_HOME_CONFIG));
                }

                @Override
                public void onError() {

                }
            });
        } else {
            EventBus.getDefault().post(new AboutEvent(AboutEvent.NET_OR_LOCAL_SUCCESS_HOME_CONFIG));
        }

    }

    public void showAboutContent() {
        HttpSetting httpSetting;
        httpSetting = new HttpSetting();
        httpSetting.setFunctionId("about");
        httpSetting.setHost(Configuration.getNgwHost());
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onError(HttpError error) {

            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                if (Log.D) {
                    Log.d(TAG, " onEnd-->> jsonObject:" + jsonObject);
                }
                String productCopyRight = jsonObject.getStringOrNull("iphoneVersion");
                if (Log.D) {
                    Log.d(TAG, " onEnd-->> productCopyRight:" + productCopyRight);
                }
                EventBus.getDefault().post(new AboutEvent(AboutEvent.ABOUT_APP_COPY_RIGHT, productCopyRight));
            }
        });
        httpSetting.setNotifyUser(true);
        HttpGroup commonHttpGroup = new HttpGroupUtil().getHttpGroupaAsynPool();
        commonHttpGroup.add(httpSetting);
    }

    /**
     * Creates the manager again if the field has been set to null, so callers here never receive
     * null.
     */
    private MoreConfigManager getMoreConfigManager() {
        if (moreConfigManager == null) {
            moreConfigManager = new MoreConfigManager();
        }
        return moreConfigManager;
    }

    /**
     * Reads items from the same manager that getConfigData loads, so call it after the config
     * success event has been posted.
     */
    public List<HomeConfig> getGuanYuConfigItems() {
        return getMoreConfigManager().getConfigItems();
    }

}
