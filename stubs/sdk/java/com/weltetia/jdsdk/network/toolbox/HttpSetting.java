/*
 * Stand-in for the SDK's request settings (com.weltetia.jdsdk.network.toolbox.HttpSetting): an
 * API call (host, function id, JSON parameters) or, with setUrl, a plain download that
 * setSavePath saves to a file. Effect, cache and business settings are kept but do not change
 * what is sent.
 */
package com.weltetia.jdsdk.network.toolbox;

import com.alibaba.fastjson.JSONObject;
import com.weltetia.common.protocol.http.IHttpSetting;

public class HttpSetting implements IHttpSetting {
    /** setType value of a file download. */
    public static final int TYPE_FILE = 500;

    String host;
    String functionId;
    String url;
    int type;
    int attempts;
    FileGuider savePath;
    HttpGroup.HttpTaskListener listener;
    final JSONObject jsonParams = new JSONObject();
    private int effect;
    private int cacheMode;
    private boolean localFileCache;
    private long localFileCacheTime;
    private int bussinessId;

    @Override
    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    @Override
    public void setEffect(int effect) {
        this.effect = effect;
    }

    @Override
    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    @Override
    public void setLocalFileCache(boolean localFileCache) {
        this.localFileCache = localFileCache;
    }

    @Override
    public void setLocalFileCacheTime(long localFileCacheTime) {
        this.localFileCacheTime = localFileCacheTime;
    }

    @Override
    public void setBussinessId(int bussinessId) {
        this.bussinessId = bussinessId;
    }

    @Override
    public void putJsonParam(String key, Object value) {
        jsonParams.put(key, value);
    }

    public void setListener(HttpGroup.HttpTaskListener listener) {
        this.listener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSavePath(FileGuider savePath) {
        this.savePath = savePath;
    }

    /** Further tries after a network failure. */
    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }
}
