/*
 * Stand-in for the SDK's app-update check (com.weltetia.common.utils.UpdateUtil). The update
 * service itself is not rebuilt: checkVersion asks the API server (function id "checkVersion",
 * host key "update_host") for the newest version ({"code":"0","versionName":..,"versionCode":..}),
 * remembers it in SharedPreferences, compares it with the installed one (PackageInfoUtil) and shows
 * the answer in a JDDialog; when that dialog closes, the IDialogShow that dialogShowInit
 * registered hears DialogDismiss(false).
 */
package com.weltetia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.PackageInfoUtil;

public final class UpdateUtil {
    private static final String TAG = "UpdateUtil";
    private static final String PREFERENCES = "update_util";
    private static final String KEY_NAME = "remote_version_name";
    private static final String KEY_CODE = "remote_version_code";
    private static IDialogShow dialogShow;

    private UpdateUtil() {
    }

    public static void dialogShowInit(IDialogShow show) {
        dialogShow = show;
    }

    public static void dialogClean() {
        dialogShow = null;
    }

    /** The newest version name the server reported ("" before any check). */
    public static String getRemoteApkVersion() {
        return preferences().getString(KEY_NAME, "");
    }

    /** Whether the server reported a newer version than the installed one. */
    public static boolean showMyJdUserSettingsRedPoint() {
        return preferences().getInt(KEY_CODE, -1) > PackageInfoUtil.getVersionCode();
    }

    public static void checkVersion(final Context context) {
        HttpSetting setting = new HttpSetting();
        setting.setHost(HostConfig.getInstance().getHost("update_host"));
        setting.setFunctionId("checkVersion");
        setting.putJsonParam("versionName", PackageInfoUtil.getVersionName());
        setting.putJsonParam("versionCode", PackageInfoUtil.getVersionCode());
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            @Override
            public void onEnd(HttpResponse response) {
                showAnswer(context, answer(response.getString()));
            }

            @Override
            public void onError(HttpError error) {
                Log.e(TAG, "checkVersion: " + error);
                showAnswer(context, "The version check failed. Please try again later.");
            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    /** Remembers the server's version and says how it compares with the installed one. */
    private static String answer(String reply) {
        JSONObject json;
        try {
            json = JSON.parseObject(reply);
        } catch (RuntimeException e) {
            json = null;
        }
        if (json == null || !"0".equals(json.getString("code")) || !json.containsKey("versionCode")) {
            Log.e(TAG, "checkVersion reply: " + reply);
            return "The version check failed. Please try again later.";
        }
        String name = json.getString("versionName");
        int code = json.getIntValue("versionCode");
        preferences().edit().putString(KEY_NAME, name == null ? "" : name).putInt(KEY_CODE, code).apply();
        if (code > PackageInfoUtil.getVersionCode()) {
            return "Version " + name + " is available (installed: " + PackageInfoUtil.getVersionName() + ").";
        }
        return "You have the latest version (" + PackageInfoUtil.getVersionName() + ").";
    }

    private static void showAnswer(Context context, String message) {
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            if (dialogShow != null) dialogShow.DialogDismiss(false);
            return;
        }
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(context, message,
                context.getString(com.weltetia.common.R.string.ok));
        dialog.setOnDismissListener(d -> {
            if (dialogShow != null) dialogShow.DialogDismiss(false);
        });
        dialog.show();
    }

    private static SharedPreferences preferences() {
        return AuraGlobalSetting.getApplication().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
