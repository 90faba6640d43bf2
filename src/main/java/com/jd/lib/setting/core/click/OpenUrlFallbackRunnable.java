/*
 * Runnable that SettingJumpHelper passes to the login helper for its three-functionId group when
 * the entry has a URL but no action. When run, it opens the web screen with the URL under the
 * "url" key.
 */
package com.jd.lib.setting.core.click;

import android.os.Bundle;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

final class OpenUrlFallbackRunnable implements Runnable
{
    final String url;

    final SettingJumpHelper navigator;

    final BaseActivity activity;

    OpenUrlFallbackRunnable(SettingJumpHelper navigator, String url, BaseActivity activity)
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
        // The third argument is true, the same value every web launch in this module passes.
        DeepLinkCommonHelper.startWebActivity(activity, bundle, true);
    }
}
