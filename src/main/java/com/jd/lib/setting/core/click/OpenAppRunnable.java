package com.jd.lib.setting.core.click;

import android.content.Intent;
import android.net.Uri;

import com.weltetia.common.BaseActivity;

/**
 * Opens an openapp.jdmobile url with an Intent that carries only the url as its data, as the
 * next "1" open-app entries do. Used for next "0" entries whose url has that prefix.
 */
final class OpenAppRunnable implements Runnable
{
    final String url;

    final SettingJumpHelper navigator;

    final BaseActivity activity;

    OpenAppRunnable(SettingJumpHelper navigator, String url, BaseActivity activity)
    {
        this.navigator = navigator;
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        activity.startActivityNoException(intent);
    }
}
