/*
 * Runnable that SettingJumpHelper passes to the login helper for a general next "0" entry that has
 * a URL, no action and no openapp.jdmobile prefix; it opens the web screen with the URL under
 * "url".
 */
package com.jd.lib.setting.core.click;

import android.os.Bundle;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

final class OpenUrlRunnable implements Runnable
{
    final String url;

    final SettingJumpHelper navigator;

    final BaseActivity activity;

    OpenUrlRunnable(SettingJumpHelper navigator, String url, BaseActivity activity)
    {
        this.navigator = navigator;
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        DeepLinkCommonHelper.startWebActivity(activity, bundle, true);
    }
}
