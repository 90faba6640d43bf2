/*
 * Stand-in for the SDK's plug-in bundle settings (com.weltetia.jdsdk.auraSetting.AuraBundleConfig):
 * the "download plug-ins over Wi-Fi" switch in SharedPreferences, and the installed bundles,
 * which here is this app alone, with its version from the PackageManager.
 */
package com.weltetia.jdsdk.auraSetting;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;
import com.weltetia.common.auraSetting.AuraGlobalSetting;

public final class AuraBundleConfig {
    private static final AuraBundleConfig INSTANCE = new AuraBundleConfig();
    private static final String KEY_AUTO_DOWNLOAD_IN_WIFI = "auto_download_bundle_in_wifi";

    private AuraBundleConfig() {
    }

    public static AuraBundleConfig getInstance() {
        return INSTANCE;
    }

    /** On until it is switched off. */
    public boolean getIsAutoDownloadBundleInWifi() {
        return preferences().getBoolean(KEY_AUTO_DOWNLOAD_IN_WIFI, true);
    }

    public void setIsAutoDownloadBundleInWifi(boolean enabled) {
        preferences().edit().putBoolean(KEY_AUTO_DOWNLOAD_IN_WIFI, enabled).apply();
    }

    /** Package name to version name of each installed bundle, as a JSON object. */
    public String getInstalledBundlesVersion() {
        Application app = AuraGlobalSetting.getApplication();
        JSONObject versions = new JSONObject();
        try {
            versions.put(app.getPackageName(), app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            versions.put(app.getPackageName(), "");
        }
        return versions.toJSONString();
    }

    private static SharedPreferences preferences() {
        return AuraGlobalSetting.getApplication().getSharedPreferences("aura_bundle_config", Context.MODE_PRIVATE);
    }
}
