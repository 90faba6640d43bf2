/*
 * Runnable that SettingJumpHelper hands to LoginUserHelper when an entry's type or functionId
 * selects Jimi. When run, it builds Jimi parameters from the login pin and starts the Jimi
 * activity with all of them.
 */
package com.jd.lib.setting.core.click;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.imhelper.DeeplinkJimiHelper;
import com.weltetia.common.deeplinkhelper.imhelper.JimiParameterBuilder;

final class JimiServiceRunnable implements Runnable
{
    final BaseActivity activity;

    final SettingJumpHelper navigator;

    JimiServiceRunnable(SettingJumpHelper navigator, BaseActivity activity)
    {
        this.navigator = navigator;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        JimiParameterBuilder jimiParameterBuilder = JimiParameterBuilder.generateWithPin();
        // A null builder ends the run quietly and starts nothing.
        if (jimiParameterBuilder != null)
        {
            // The source value is added before getAllParameters collects the map.
            jimiParameterBuilder.addSource("app");
            DeeplinkJimiHelper.getInstance().startJimiActivity(activity, jimiParameterBuilder.getAllParameters());
        }
    }
}
