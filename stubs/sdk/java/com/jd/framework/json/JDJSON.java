/*
 * Stand-in for the in-house JSON facade (com.jd.framework.json.JDJSON): fastjson underneath.
 */
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.lang.reflect.Type;

public final class JDJSON {
    private JDJSON() {
    }

    public static <T> T parseObject(String text, Type type, Feature... features) {
        return JSON.parseObject(text, type, features);
    }
}
