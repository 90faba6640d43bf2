/*
 * Stand-in for the app's NFC tag handler (com.weltetia.app.mall.nfc.NfcIntentHandleActivity),
 * whose enabled state the NFC setting switches. Not rebuilt: it logs the intent and finishes.
 */
package com.weltetia.app.mall.nfc;

import android.app.Activity;
import android.os.Bundle;

public class NfcIntentHandleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.util.Log.i("NfcIntentHandleActivity", "intent " + getIntent());
        finish();
    }
}
