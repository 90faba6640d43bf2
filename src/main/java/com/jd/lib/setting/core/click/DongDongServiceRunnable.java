/*
 * Runnable that SettingJumpHelper hands to LoginUserHelper for one matched functionId. When run,
 * it builds DongDong parameters from the login pin and starts the DongDong screen from the stored
 * activity.
 */
package com.jd.lib.setting.core.click;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.imhelper.DDParameterBuilder;
import com.weltetia.common.deeplinkhelper.imhelper.DeeplinkDongDongHelper;

final class DongDongServiceRunnable implements Runnable
{
    final BaseActivity activity;

    final SettingJumpHelper navigator;

    DongDongServiceRunnable(SettingJumpHelper navigator, BaseActivity activity)
    {
        this.navigator = navigator;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        DDParameterBuilder ddParameterBuilder = DDParameterBuilder.generateWithPin();
        // A null builder ends the run quietly: no screen starts and nothing is shown to the user.
        if (ddParameterBuilder != null)
        {
            // The from value is added to the bundle that startDongDong receives.
            ddParameterBuilder.addFrom("com.jd.start.dd.customer.service.mgr");
            DeeplinkDongDongHelper.getInstance().startDongDong(activity, ddParameterBuilder.getBundle());
        }
    }
}
