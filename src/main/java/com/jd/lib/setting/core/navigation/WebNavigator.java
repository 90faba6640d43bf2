/*
 * Navigator whose static openWebUrl returns on an empty URL or a null activity and otherwise opens
 * the web screen with the URL under "url", the same steps as SettingJumpHelper.openWebUrl.
 */
package com.jd.lib.setting.core.navigation;

import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

public final class WebNavigator extends SettingNavigator
{
    public static void openWebUrl(BaseActivity activity, String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return;
        }
        if (activity == null)
        {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        DeepLinkCommonHelper.startWebActivity(activity, bundle, true);
    }

    public final int typeCode = 6;

}
