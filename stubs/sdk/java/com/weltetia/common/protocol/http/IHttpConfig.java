/*
 * Stand-in for the SDK's request parameters handed to an action just before sending
 * (com.weltetia.common.protocol.http.IHttpConfig).
 */
package com.weltetia.common.protocol.http;

public interface IHttpConfig {
    void putJsonParam(String key, Object value);
}
