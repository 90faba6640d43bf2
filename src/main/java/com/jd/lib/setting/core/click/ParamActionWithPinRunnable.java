/*
 * Runnable that SettingJumpHelper passes to the login helper for its three-functionId group when
 * the entry has both a URL and an action. It builds the same web-screen Bundle as
 * ParamActionRunnable: the URL under "to" in a wrapped URLParamMap, plus "urlAction".
 */
package com.jd.lib.setting.core.click;

import android.os.Bundle;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.jdsdk.utils.SerializableContainer;
import com.weltetia.jdsdk.utils.URLParamMap;

final class ParamActionWithPinRunnable implements Runnable
{
    final String action;

    final String url;

    final SettingJumpHelper navigator;

    final BaseActivity activity;

    ParamActionWithPinRunnable(SettingJumpHelper navigator, String url, String action, BaseActivity activity)
    {
        this.navigator = navigator;
        this.url = url;
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // "to" holds the target URL inside the map; the map itself is stored under "urlParamMap".
        URLParamMap urlParamMap = new URLParamMap();
        urlParamMap.put("to", url);
        Bundle bundle = new Bundle();
        SerializableContainer containerMap = new SerializableContainer();
        containerMap.setMap(urlParamMap);
        bundle.putSerializable("urlParamMap", containerMap);
        bundle.putString("urlAction", action);
        DeepLinkCommonHelper.startWebActivity(activity, bundle, true);
    }
}
