/*
 * Stand-in for the SDK's network helper (com.weltetia.jdsdk.utils.NetUtils): the mobile network
 * operator as the device's TelephonyManager gives it.
 */
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.weltetia.common.auraSetting.AuraGlobalSetting;

public final class NetUtils {
    private NetUtils() {
    }

    /** MCC+MNC of the registered operator, "" when unknown. */
    public static String getNetworkOperator() {
        TelephonyManager telephony = telephony();
        return telephony == null || telephony.getNetworkOperator() == null ? "" : telephony.getNetworkOperator();
    }

    public static String getNetworkOperatorName() {
        TelephonyManager telephony = telephony();
        return telephony == null || telephony.getNetworkOperatorName() == null ? "" : telephony.getNetworkOperatorName();
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) AuraGlobalSetting.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
