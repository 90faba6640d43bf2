/*
 * Stand-in for the SDK's parser choice (com.weltetia.common.protocol.ParserModule).
 */
package com.weltetia.common.protocol;

public final class ParserModule {
    public static final int PARSER_FASTJSON = 1;

    private ParserModule() {
    }
}
