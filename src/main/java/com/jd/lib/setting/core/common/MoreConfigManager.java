package com.jd.lib.setting.common;

import android.text.TextUtils;

import com.alibaba.fastjson.parser.Feature;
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
    public static List<HomeConfig> extractChildItems(HomeMoreResponse homeMoreResponse){
        List<HomeConfig> result = null;

        // Only the first jdHomeMore entry is used. The result is null, never an empty list, when
        // anything is missing or empty.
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
    public final List<HomeConfig> parseChildItems(String jsonString){
        List<HomeConfig> result = null;
        if(TextUtils.isEmpty(jsonString)){
            return result;
        }

        HomeMoreResponse homeMoreResponse = null;
        // Parse failures are swallowed and give null, the same as empty input.
        try {
            Type type = new HomeMoreTypeReference(this).getType();
            homeMoreResponse = (HomeMoreResponse) JDJSON.parseObject(jsonString, type, new Feature[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(homeMoreResponse!=null && homeMoreResponse.jdHomeMore!=null){
            result = extractChildItems(homeMoreResponse);
        }

        return result;
    }

}
