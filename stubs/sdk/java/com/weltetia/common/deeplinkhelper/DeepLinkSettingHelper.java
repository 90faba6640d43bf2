/*
 * Stand-in for the SDK's settings deep links (com.weltetia.common.deeplinkhelper.DeepLinkSettingHelper):
 * the About screen is this module's AboutActivity, opened by class name with the caller's bundle.
 */
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class DeepLinkSettingHelper {
    private DeepLinkSettingHelper() {
    }

    public static void startAboutActivity(Context context, Bundle bundle) {
        if (context == null) return;
        Intent intent = new Intent().setClassName(context, "com.jd.lib.setting.view.activity.AboutActivity");
        DeepLinkCommonHelper.start(context, intent, bundle);
    }
}
