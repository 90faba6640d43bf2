/*
 * Stand-in for the SDK's request queue (com.weltetia.jdsdk.network.toolbox.HttpGroup): add()
 * runs the request with HttpURLConnection on a background thread; the listeners are called on
 * the main thread (onReady on the background thread, before sending).
 */
package com.weltetia.jdsdk.network.toolbox;

import com.weltetia.common.protocol.http.IHttpConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpGroup {
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "HttpGroup");
        thread.setDaemon(true);
        return thread;
    });

    public HttpRequest add(HttpSetting setting) {
        HttpRequest request = new HttpRequest(setting);
        executor.execute(request);
        return request;
    }

    /** The kinds of listener HttpSetting.setListener takes. */
    public interface HttpTaskListener {
    }

    public interface OnStartListener extends HttpTaskListener {
        void onStart();
    }

    public interface OnReadyListener extends HttpTaskListener {
        void onReady(HttpSettingParams params);
    }

    public interface OnProgressListener extends HttpTaskListener {
        void onProgress(int max, int progress);
    }

    public interface OnEndListener extends HttpTaskListener {
        void onEnd(HttpResponse response);
    }

    public interface OnErrorListener extends HttpTaskListener {
        void onError(HttpError error);
    }

    public interface OnPauseListener extends HttpTaskListener {
        void onPause();
    }

    public interface OnCommonListener extends OnReadyListener, OnEndListener, OnErrorListener {
    }

    public interface OnAllListener extends OnStartListener, OnProgressListener, OnEndListener, OnErrorListener {
    }

    public interface OnAllAndPauseListener extends OnAllListener, OnPauseListener {
    }

    /** The JSON parameters of a request about to be sent. */
    public static class HttpSettingParams implements IHttpConfig {
        private final HttpSetting setting;

        HttpSettingParams(HttpSetting setting) {
            this.setting = setting;
        }

        @Override
        public void putJsonParam(String key, Object value) {
            setting.putJsonParam(key, value);
        }
    }
}
