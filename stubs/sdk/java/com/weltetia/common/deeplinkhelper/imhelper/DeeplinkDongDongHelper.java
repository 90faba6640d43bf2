/*
 * Stand-in for the SDK's DongDong customer-service chat link
 * (com.weltetia.common.deeplinkhelper.imhelper.DeeplinkDongDongHelper). The chat is not rebuilt:
 * it is usable while the remote switch "dongDong" is on (ConfigUtil), and startDongDong starts an
 * Intent with ACTION_DONGDONG that carries the caller's bundle.
 */
package com.weltetia.common.deeplinkhelper.imhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.runTimeConfig.ConfigUtil;

public final class DeeplinkDongDongHelper {
    public static final String ACTION_DONGDONG = "com.weltetia.common.deeplinkhelper.imhelper.ACTION_DONGDONG";
    private static final DeeplinkDongDongHelper INSTANCE = new DeeplinkDongDongHelper();

    private DeeplinkDongDongHelper() {
    }

    public static DeeplinkDongDongHelper getInstance() {
        return INSTANCE;
    }

    public boolean isCanUseDongDong() {
        return ConfigUtil.getKeySwitchState("dongDong");
    }

    public void startDongDong(Context context, Bundle bundle) {
        DeepLinkCommonHelper.start(context, new Intent(ACTION_DONGDONG), bundle);
    }
}
