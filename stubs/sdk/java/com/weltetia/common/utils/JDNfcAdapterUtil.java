/*
 * Stand-in for the SDK's NFC helper (com.weltetia.common.utils.JDNfcAdapterUtil): asks the
 * device's NfcAdapter.
 */
package com.weltetia.common.utils;

import android.content.Context;
import android.nfc.NfcAdapter;

/**
 * Both checks ask NfcAdapter.getDefaultAdapter afresh on each call.
 */
public final class JDNfcAdapterUtil {
    private JDNfcAdapterUtil() {
    }

    public static boolean hasNfcAdapter(Context context) {
        return NfcAdapter.getDefaultAdapter(context) != null;
    }

    public static boolean isEnabled(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        return adapter != null && adapter.isEnabled();
    }
}
