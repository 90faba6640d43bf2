/*
 * A demo launch screen that writes a debug log entry and shows a short toast when it is created,
 * so that startup is visible.
 */
package com.jd.lib.setting;

import android.app.Activity;
import android.os.Bundle;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.widget.ToastUtils;

public class DemoMainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("MMM", "onCreate");
        ToastUtils.shortToast(this,"onCreate!");
    }
}
