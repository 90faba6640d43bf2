/*
 * Stand-in for the SDK's running request (com.weltetia.jdsdk.network.toolbox.HttpRequest).
 * An API call goes as a POST of the JSON parameters to
 * http://<host>/client.action?functionId=<id>; a download (setUrl) is a GET whose bytes go to the
 * FileGuider's file, with progress from Content-Length. stop() really stops: the connection is
 * closed, no end or error follows, and a pause listener hears of it.
 */
package com.weltetia.jdsdk.network.toolbox;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpRequest implements Runnable {
    private final HttpSetting setting;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;
    private volatile boolean finished;
    private volatile HttpURLConnection connection;

    HttpRequest(HttpSetting setting) {
        this.setting = setting;
    }

    public boolean isStop() {
        return stopped;
    }

    /** Stops a running request; one whose end or error was delivered has nothing to stop. */
    public void stop() {
        if (stopped || finished) return;
        stopped = true;
        HttpURLConnection current = connection;
        if (current != null) current.disconnect();
        HttpGroup.HttpTaskListener listener = setting.listener;
        if (listener instanceof HttpGroup.OnPauseListener) {
            mainHandler.post(((HttpGroup.OnPauseListener) listener)::onPause);
        }
    }

    @Override
    public void run() {
        final HttpGroup.HttpTaskListener listener = setting.listener;
        if (listener instanceof HttpGroup.OnStartListener) {
            mainHandler.post(((HttpGroup.OnStartListener) listener)::onStart);
        }
        if (listener instanceof HttpGroup.OnReadyListener) {
            ((HttpGroup.OnReadyListener) listener).onReady(new HttpGroup.HttpSettingParams(setting));
        }
        for (int attempt = 0; ; attempt++) {
            try {
                HttpResponse response = setting.url != null ? download() : call();
                deliver(() -> {
                    finished = true;
                    if (listener instanceof HttpGroup.OnEndListener) ((HttpGroup.OnEndListener) listener).onEnd(response);
                });
                return;
            } catch (HttpStatusException e) {
                deliverError(new HttpError(e.status, e.getMessage()));
                return;
            } catch (IOException e) {
                if (stopped) return;
                if (attempt >= setting.attempts) {
                    deliverError(new HttpError(0, e.toString()));
                    return;
                }
            }
        }
    }

    private HttpResponse call() throws IOException {
        URL url = new URL("http://" + setting.host + "/client.action?functionId=" + setting.functionId);
        HttpURLConnection http = open(url);
        byte[] body = setting.jsonParams.toJSONString().getBytes(StandardCharsets.UTF_8);
        http.setDoOutput(true);
        http.setRequestMethod("POST");
        http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body);
        }
        checkStatus(http);
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            copy(in, text, -1);
        }
        return new HttpResponse(new String(text.toByteArray(), StandardCharsets.UTF_8));
    }

    private HttpResponse download() throws IOException {
        HttpURLConnection http = open(new URL(setting.url));
        checkStatus(http);
        int total = http.getContentLength();
        if (setting.type != HttpSetting.TYPE_FILE || setting.savePath == null) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = http.getInputStream()) {
                copy(in, text, total);
            }
            return new HttpResponse(new String(text.toByteArray(), StandardCharsets.UTF_8));
        }
        File file = setting.savePath.getFile();
        File dir = file.getParentFile();
        if (!dir.mkdirs() && !dir.isDirectory()) throw new IOException("cannot create " + dir);
        if (stopped) throw new IOException("stopped");
        try (InputStream in = http.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            copy(in, out, total);
        }
        if (stopped) throw new IOException("stopped");
        return new HttpResponse(file.getAbsolutePath());
    }

    private HttpURLConnection open(URL url) throws IOException {
        if (stopped) throw new IOException("stopped");
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        http.setConnectTimeout(10000);
        http.setReadTimeout(20000);
        connection = http;
        return http;
    }

    private static void checkStatus(HttpURLConnection http) throws IOException {
        int status = http.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            throw new HttpStatusException(status, "HTTP " + status + " " + http.getResponseMessage());
        }
    }

    /** Copies the stream, reporting progress against total when total is known. */
    private void copy(InputStream in, OutputStream out, int total) throws IOException {
        HttpGroup.HttpTaskListener listener = setting.listener;
        byte[] buffer = new byte[8192];
        int done = 0;
        for (int n; (n = in.read(buffer)) != -1; ) {
            if (stopped) throw new IOException("stopped");
            out.write(buffer, 0, n);
            done += n;
            if (total > 0 && listener instanceof HttpGroup.OnProgressListener) {
                final int current = done;
                deliver(() -> ((HttpGroup.OnProgressListener) listener).onProgress(total, current));
            }
        }
    }

    private void deliverError(HttpError error) {
        deliver(() -> {
            finished = true;
            if (setting.listener instanceof HttpGroup.OnErrorListener) {
                ((HttpGroup.OnErrorListener) setting.listener).onError(error);
            }
        });
    }

    /** Runs on the main thread unless the request was stopped by then. */
    private void deliver(Runnable callback) {
        mainHandler.post(() -> {
            if (!stopped) callback.run();
        });
    }

    private static final class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
