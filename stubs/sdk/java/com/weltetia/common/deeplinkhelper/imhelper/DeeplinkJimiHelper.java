/*
 * Stand-in for the SDK's Jimi service-robot link (com.weltetia.common.deeplinkhelper.imhelper.DeeplinkJimiHelper).
 * The robot is not rebuilt: startJimiActivity starts an Intent with ACTION_JIMI that carries the
 * caller's parameters.
 */
package com.weltetia.common.deeplinkhelper.imhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

public final class DeeplinkJimiHelper {
    public static final String ACTION_JIMI = "com.weltetia.common.deeplinkhelper.imhelper.ACTION_JIMI";
    private static final DeeplinkJimiHelper INSTANCE = new DeeplinkJimiHelper();

    private DeeplinkJimiHelper() {
    }

    public static DeeplinkJimiHelper getInstance() {
        return INSTANCE;
    }

    public void startJimiActivity(Context context, Bundle parameters) {
        DeepLinkCommonHelper.start(context, new Intent(ACTION_JIMI), parameters);
    }
}
