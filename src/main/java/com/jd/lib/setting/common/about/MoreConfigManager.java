/*
 * Requests the home "more" configuration over the app's HTTP group and reads the about-page
 * entries from a stored response. requestConfig queues the request, and ConfigResponseListener
 * receives the outcome with this manager and the caller's callback. getAboutItems then walks
 * whatever response is held in homeMoreResponse.
 */
package com.jd.lib.setting.common.about;

import android.text.TextUtils;

import com.jd.lib.setting.common.PreferenceHelper;
import com.weltetia.common.entity.personal.HomeConfig;
import com.weltetia.common.entity.personal.HomeMoreResponse;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.List;

public class MoreConfigManager {

    boolean loaded = false;

    /**
     * getAboutItems reads this field, and it stays null until something assigns it. It is
     * package-private.
     */
    HomeMoreResponse homeMoreResponse;

    /**
     * The request uses local file caching. Its cache time comes from the "myJdHome" preference,
     * which defaults to 0 when unset. The listener holds both this manager and the callback, so
     * the response can be stored here and reported to the caller.
     */
    public final void requestConfig(HttpGroup httpGroup, ConfigCallback configCallback) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_home_host"));
        httpSetting.setFunctionId("myJdHome");
        httpSetting.setEffect(0);
        httpSetting.setLocalFileCache(true);
        httpSetting.setBussinessId(100);
        httpSetting.setCacheMode(2);
        httpSetting.setLocalFileCacheTime(PreferenceHelper.getLongFromPreference("myJdHome", 0L));

        httpSetting.setListener(new ConfigResponseListener(this, configCallback));

        httpGroup.add(httpSetting);
    }


    /**
     * Takes the child list of the first top-level entry. In each platform item it looks for a
     * showItem child whose function id is "guanyu" and returns that child's chindItem. The first
     * match ends both loops. Example: a platform item with showItem [x, guanyu] returns
     * guanyu.chindItem. Otherwise the result is null.
     */
    public final List<HomeConfig> getAboutItems() {
        List<HomeConfig> result = null;
        boolean has = false;

        // Reads the field once so that the null checks and the later use all see the same response
        // object.
        HomeMoreResponse homeMoreResponse = this.homeMoreResponse;
        List<HomeConfig> items = null;
        if (homeMoreResponse != null && homeMoreResponse.jdHomeMore != null && homeMoreResponse.jdHomeMore.size() > 0) {
            HomeConfig homeConfig = homeMoreResponse.jdHomeMore.get(0);
            if (homeConfig.chindItem != null && homeConfig.chindItem.size() > 0) {
                items = homeConfig.chindItem;
            }
        }

        if (items != null && items.size() != 0) {
            int size = items.size();

            for (int i = 0; i < size && !has; ++i) {
                HomeConfig config = items.get(i);//平台项
                if (config != null && config.showItem != null && config.showItem.size() != 0) {
                    for (HomeConfig child : config.showItem) {//平台项的子项
                        if (child != null ){
                            if (TextUtils.equals(child.functionId, "guanyu")) {
                                has = true;
                                result = child.chindItem;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    public final boolean isLoaded() {
        return this.loaded;
    }

    public interface ConfigCallback {
        void onError();
        void onSuccess(HomeMoreResponse homeMoreResponse);
    }
}
