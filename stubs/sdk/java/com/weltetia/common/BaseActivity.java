/*
 * Stand-in for the SDK's base activity (com.weltetia.common.BaseActivity): an Activity that is a
 * LifecycleOwner (a LifecycleRegistry driven by its own lifecycle callbacks) and an IMyActivity,
 * with the helpers this module calls. The page view of setPageId is reported on resume unless
 * setUseBasePV(false) turned it off.
 */
package com.weltetia.common;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

public class BaseActivity extends Activity implements LifecycleOwner, IMyActivity {
    private static final String TAG = "BaseActivity";
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String pageId;
    private boolean useBasePV = true;
    public String shop_id = "";

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (useBasePV && pageId != null) {
            JDMtaUtils.sendPagePv(this, this, "", pageId, shop_id);
        }
    }

    @Override
    protected void onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }

    public IMyActivity getCurrentMyActivity() {
        return this;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setUseBasePV(boolean useBasePV) {
        this.useBasePV = useBasePV;
    }

    /** The title bar's back button finishes the screen. */
    public void setTitleBack(ImageView titleBack) {
        if (titleBack != null) {
            titleBack.setOnClickListener(v -> finish());
        }
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void startActivityNoException(Intent intent) {
        try {
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "startActivity failed: " + e);
        }
    }

    public void startActivityForResultNoException(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Log.e(TAG, "startActivityForResult failed: " + e);
        }
    }
}
