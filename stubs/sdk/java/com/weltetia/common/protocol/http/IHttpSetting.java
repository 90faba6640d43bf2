/*
 * Stand-in for the SDK's request settings seen by an action (com.weltetia.common.protocol.http.IHttpSetting).
 */
package com.weltetia.common.protocol.http;

public interface IHttpSetting {
    void setHost(String host);

    void setFunctionId(String functionId);

    void setEffect(int effect);

    void setCacheMode(int cacheMode);

    void setLocalFileCache(boolean localFileCache);

    void setLocalFileCacheTime(long localFileCacheTime);

    void setBussinessId(int bussinessId);

    void putJsonParam(String key, Object value);
}
