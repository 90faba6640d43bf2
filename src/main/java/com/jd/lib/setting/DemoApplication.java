/*
 * Initializes shared libraries once per process at app start. The global settings helper is given
 * this application first, and then the core library gateway starts.
 */
package com.jd.lib.setting;

import android.app.Application;

import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.corelib.CoreLibGateWay;

public class DemoApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // 初始化Application
        AuraGlobalSetting.initJdMallBaseApplication(this);
        CoreLibGateWay.init(true);
    }
}
