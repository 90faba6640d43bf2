/*
 * Stand-in for the SDK's package information (com.weltetia.jdsdk.utils.PackageInfoUtil): the
 * application's version name and code from the PackageManager (null and -1 when unknown).
 */
package com.weltetia.jdsdk.utils;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.weltetia.common.auraSetting.AuraGlobalSetting;

public final class PackageInfoUtil {
    private PackageInfoUtil() {
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? -1 : info.versionCode;
    }

    private static PackageInfo packageInfo() {
        Application app = AuraGlobalSetting.getApplication();
        if (app == null) return null;
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
