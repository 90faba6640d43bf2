/*
 * Stand-in for the SDK's request action (com.weltetia.common.network.BaseAction): getData builds
 * an HttpSetting through configHttp and onReady, sends it, parses the reply text with
 * parseDataToEntity and hands the entity to the callback's executeSucCommand; an HTTP or network
 * error, or a reply that cannot be parsed, hands createErrorEntity() to executeErrorCommand.
 * Callbacks run on the main thread.
 */
package com.weltetia.common.network;

import com.weltetia.common.protocol.http.IHttpConfig;
import com.weltetia.common.protocol.http.IHttpSetting;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public abstract class BaseAction<P, E> {
    private static final String TAG = "BaseAction";
    private CommandCallBack<E> commandCallBack;
    /** The request getData sent last. */
    protected HttpRequest httpRequest;

    public abstract Object parseDataToEntity(String data);

    public abstract void configHttp(IHttpSetting httpSetting, P param);

    public void onReady(IHttpConfig httpConfig) {
    }

    protected abstract Object createErrorEntity();

    public abstract void cancleIO();

    public abstract void clearState(int httpCacheMode);

    public abstract void doRequest(P param);

    public void setCommandCallBack(CommandCallBack<E> commandCallBack) {
        this.commandCallBack = commandCallBack;
    }

    public void getData(P param) {
        HttpSetting setting = new HttpSetting();
        configHttp(setting, param);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
                BaseAction.this.onReady(params);
            }

            @Override
            public void onEnd(HttpResponse response) {
                Object entity;
                try {
                    entity = parseDataToEntity(response.getString());
                } catch (RuntimeException e) {
                    Log.e(TAG, "unreadable reply: " + e);
                    onError(null);
                    return;
                }
                if (commandCallBack != null) commandCallBack.executeSucCommand(entity);
            }

            @Override
            public void onError(HttpError error) {
                if (commandCallBack != null) commandCallBack.executeErrorCommand(createErrorEntity());
            }
        });
        httpRequest = HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
}
