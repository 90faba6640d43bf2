/*
 * Downloads zip files into a "fonts" child directory through an asynchronous file HttpGroup. Each
 * request is tracked in a SparseArray keyed by a caller-chosen requestCode so it can be stopped
 * later. Clients bind, obtain the service through FontBinder.getService, set one
 * OnFontDownloadProgressListener, then call downloadApk. Every listener callback carries the
 * requestCode, so a single listener can tell downloads apart. stop cancels one download and
 * deletes its zip, while stopAll cancels every tracked request, drops the binder and listener, and
 * stops the service.
 */
package com.jd.lib.setting.view.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.jd.lib.setting.core.common.FontFileUtils;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.FileGuider;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.io.File;

public class FontDownloadService extends Service {
    private final String TAG = "FontDownloadService";
    private HttpGroup httpGroup;
    private SparseArray<HttpRequest> requestList;
    private FontBinder fontBinder;
    /**
     * Progress is capped at PERCENT_NOT_ALL, so onDownloadProgress never reports 100. The end of a
     * download is signalled only through onDownloadComplete.
     */
    private static final int PERCENT_ALL = 100;
    private static final int PERCENT_NOT_ALL = 99;

    /**
     * A single listener serves all downloads. Setting a new one replaces it, and callbacks are
     * skipped while it is null.
     */
    OnFontDownloadProgressListener mListener;

    public void setOnFontDownloadProgressListener(OnFontDownloadProgressListener listener) {
        mListener = listener;
    }

    interface OnFontDownloadProgressListener {
        void onDownloadProgress(int count, int progress, int requestCode);

        void onDownloadComplete(HttpResponse response, int requestCode);

        void onDownloadError(HttpError error, int requestCode);

        void onDownloadPause(int requestCode);
    }

    /**
     * Returned from onBind so a bound client can call getService and use this instance's methods
     * directly.
     */
    class FontBinder extends Binder {
        public FontDownloadService getService() {
            return FontDownloadService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Creates the HTTP pool and the request map that downloadApk and stop rely on, so both are
        // usable only after onCreate.
        httpGroup = HttpGroupUtils.getHttpGroupaAsynPool(HttpSetting.TYPE_FILE);
        requestList = new SparseArray<>();
        fontBinder = new FontBinder();
    }


    /**
     * Starts one asynchronous download saved as key + ".zip" and records it under requestCode.
     */
    public void downloadApk(final int requestCode, String url, String key) {
        FileGuider guider = new FileGuider();
        guider.setSpace(2);
        guider.setImmutable(true);
        guider.setFileName(key + ".zip");
        //文件夹存放
        guider.setChildDirName("fonts");
        guider.setMode(1);

        final HttpSetting httpSetting = new HttpSetting();
        httpSetting.setUrl(url);

        httpSetting.setListener(new HttpGroup.OnAllAndPauseListener() {

            @Override
            public void onProgress(final int all, final int current) {
                // The 100L makes the product a long, so large byte counts do not overflow int. For
                // example, all 2000 and current 500 give 500 * 100 / 2000 = 25.
                long per = current * 100L / all;
                if (per > PERCENT_ALL) {
                    per = PERCENT_NOT_ALL;
                }
                // A transfer that has reached its size, such as current 2000 of all 2000, is
                // reported as 99, leaving completion to onEnd.
                if (current >= all) {
                    per = PERCENT_NOT_ALL;
                }
                if (mListener != null) {
                    mListener.onDownloadProgress(all, (int) per, requestCode);
                }
            }

            @Override
            public void onStart() {
                if (Log.D) {
                    Log.d(TAG, " ----onStart------ ");
                }
            }

            @Override
            public void onPause() {
                if (Log.D) {
                    Log.d(TAG, " ----onPause------ ");
                }
                if (mListener != null) {
                    mListener.onDownloadPause(requestCode);
                }
            }

            @Override
            public void onEnd(HttpResponse response) {
                if (Log.D) {
                    Log.d(TAG, " ----onEnd------ ");
                }
                if (mListener != null) {
                    mListener.onDownloadComplete(response, requestCode);
                }
            }

            @Override
            public void onError(HttpError error) {
                if (Log.D) {
                    Log.d(TAG, " ----onError------ ");
                    Log.d(TAG, "error: " + error);
                }

                if (mListener != null) {
                    mListener.onDownloadError(error, requestCode);
                }
            }

        });

        httpSetting.setType(HttpSetting.TYPE_FILE);
        httpSetting.setSavePath(guider);
        httpSetting.setAttempts(0);
        // append stores the returned request. A requestCode that is already present gets its
        // stored request replaced.
        HttpRequest request = httpGroup.add(httpSetting);

        if (requestList != null) {
            requestList.append(requestCode, request);
        }
    }


    /**
     * 根据requestCode, 停止对应的下载任务
     * 并将已下载的文件删除
     *
     * @param requestCode 任务请求CODE
     * @param key         key
     */
    public void stop(int requestCode, String key) {

        // Unknown or already removed codes are ignored, so a second stop for the same code does
        // nothing.
        if (requestList != null && requestList.size() > 0 && requestList.indexOfKey(requestCode) >= 0 && requestList.get(requestCode) != null) {
            HttpRequest request = requestList.get(requestCode);
            // A request that has already stopped is not stopped again, but its entry and file are
            // still removed.
            if (!request.isStop()) {
                request.stop();
            }
            requestList.remove(requestCode);

            // Builds the file name the same way downloadApk does, so the key must match the one
            // used to start that download.
            FontFileUtils.deleteFile(FontFileUtils.getDir() + File.separator + key + ".zip");
        }
    }


    /**
     * 取消所有下载任务，释放资源
     */
    public void stopAll() {

        if (requestList.size() > 0) {
            for (int i = 0; i < requestList.size(); i++) {
                // Iterates by index with keyAt and clears only after the loop, so no entry is
                // removed while the indices are in use.
                int requestCode = requestList.keyAt(i);
                if (requestList.get(requestCode) != null && !requestList.get(requestCode).isStop()) {
                    requestList.get(requestCode).stop();
                    if (Log.D) {
                        Log.d(TAG, "stopAll  -- i: " + i + "  key: " + requestCode);
                    }
                }
            }
            requestList.clear();
        }

        // From here on onBind returns null, and any later callbacks from requests are dropped
        // because the listener is gone.
        fontBinder = null;
        mListener = null;
        stopSelf();
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (Log.D) {
            Log.d(TAG, "--------onBind---------");
        }
        // Returns the binder created in onCreate, or null once stopAll has run.
        return fontBinder;
    }
}
