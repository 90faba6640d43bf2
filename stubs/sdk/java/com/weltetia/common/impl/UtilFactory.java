/*
 * Stand-in for the SDK's utility factory (com.weltetia.common.impl.UtilFactory): the fastjson
 * parser; no other parser is known, so any other module gives null.
 */
package com.weltetia.common.impl;

import com.alibaba.fastjson.JSON;
import com.weltetia.common.protocol.ParserModule;
import com.weltetia.common.protocol.parse.IJsonParse;

public final class UtilFactory {
    private static final UtilFactory INSTANCE = new UtilFactory();
    private static final IJsonParse FASTJSON = JSON::parseObject;

    private UtilFactory() {
    }

    public static UtilFactory getInstance() {
        return INSTANCE;
    }

    public IJsonParse getJsonParser(int module) {
        return module == ParserModule.PARSER_FASTJSON ? FASTJSON : null;
    }
}
