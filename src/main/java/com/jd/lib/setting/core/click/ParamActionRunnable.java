/*
 * Runnable that SettingJumpHelper passes to the login helper for a general next "0" entry that has
 * both a URL and an action. The URL goes into a URLParamMap under "to", which is wrapped in a
 * SerializableContainer so it can travel in the Bundle, and the action is added beside it as
 * "urlAction".
 */
package com.jd.lib.setting.core.click;

import android.os.Bundle;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.jdsdk.utils.SerializableContainer;
import com.weltetia.jdsdk.utils.URLParamMap;

final class ParamActionRunnable implements Runnable
{
    final String action;

    final String url;

    final SettingJumpHelper navigator;

    final BaseActivity activity;

    ParamActionRunnable(SettingJumpHelper navigator, String url, String action, BaseActivity activity)
    {
        this.navigator = navigator;
        this.url = url;
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        URLParamMap urlParamMap = new URLParamMap();
        urlParamMap.put("to", url);
        Bundle bundle = new Bundle();
        // The map goes into the Bundle through SerializableContainer, under "urlParamMap", rather
        // than being put in directly.
        SerializableContainer containerMap = new SerializableContainer();
        containerMap.setMap(urlParamMap);
        bundle.putSerializable("urlParamMap", containerMap);
        bundle.putString("urlAction", action);
        DeepLinkCommonHelper.startWebActivity(activity, bundle, true);

    }
}
