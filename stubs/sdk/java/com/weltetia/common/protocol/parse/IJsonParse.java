/*
 * Stand-in for the SDK's JSON parser interface (com.weltetia.common.protocol.parse.IJsonParse).
 */
package com.weltetia.common.protocol.parse;

public interface IJsonParse {
    Object parseJsonToObject(String json, Class<?> type);
}
