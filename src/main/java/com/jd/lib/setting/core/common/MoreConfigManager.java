/*
 * Turns the home "more" configuration JSON into a list of HomeConfig entries and searches that
 * tree by function id. It also holds two device checks: overlay permission and telephony support.
 * parseConfigList parses the JSON and hands the response to toConfigList. findByFunctionId then
 * works on the resulting tree.
 */
package com.jd.lib.setting.core.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.weltetia.common.entity.personal.HomeConfig;
import com.weltetia.common.entity.personal.HomeMoreResponse;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 配置Home首页我的更多
 */
public class MoreConfigManager {

    /**
     * 从json中提取配置
     */
    public static List<HomeConfig> toConfigList(HomeMoreResponse homeMoreResponse){
        // Returns the chindItem of the first top-level entry only when that list is non-empty. A
        // missing response, empty list or empty children all give null.
        List<HomeConfig> result = null;

        if (homeMoreResponse != null && homeMoreResponse.jdHomeMore != null && homeMoreResponse.jdHomeMore.size() > 0) {
            HomeConfig homeConfig = homeMoreResponse.jdHomeMore.get(0);
            if (homeConfig.chindItem != null && homeConfig.chindItem.size() > 0) {
                result = homeConfig.chindItem;
            }
        }

        return result;
    }

    /**
     * 解析配置
     * @param jsonString 配置字符串
     * @return 解析后的配置内容
     */
    public final List<HomeConfig> parseConfigList(String jsonString){
        List<HomeConfig> result = null;
        // Null or empty input returns null without attempting to parse.
        if(TextUtils.isEmpty(jsonString)){
            return result;
        }

        HomeMoreResponse homeMoreResponse = null;
        try {
            // The type reference supplies the generic Type that JDJSON deserializes into. Any
            // parse exception is printed and swallowed, so malformed JSON also yields null.
            Type type = new HomeMoreTypeReference(this).getType();
            homeMoreResponse = JDJSON.parseObject(jsonString, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A response without jdHomeMore gives null, the same result as a failed parse.
        if(homeMoreResponse!=null && homeMoreResponse.jdHomeMore!=null){
            result = toConfigList(homeMoreResponse);
        }

        return result;
    }

    /**
     * The first entry with the function id, searched depth first through each entry's showItem
     * and chindItem; null when there is none.
     */
    public static HomeConfig findByFunctionId(List<HomeConfig> configs, String functionId) {
        if (configs == null) {
            return null;
        }
        for (HomeConfig config : configs) {
            if (config == null) {
                continue;
            }
            if (TextUtils.equals(config.functionId, functionId)) {
                return config;
            }
            // showItem is searched before chindItem, so a match under showItem wins. Example: if
            // both hold an entry with id "guanyu", the one under showItem is returned.
            HomeConfig found = findByFunctionId(config.showItem, functionId);
            if (found == null) {
                found = findByFunctionId(config.chindItem, functionId);
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Whether the app may draw over other apps; below API 23 the permission is granted at install.
     */
    public static boolean canDrawOverlays(Context context) {
        // The OR short-circuits, so Settings.canDrawOverlays, which exists only from API 23, is
        // never called on older devices.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * The incoming-call reminder needs a device that takes phone calls.
     */
    public static boolean isPhoneMsgSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

}
