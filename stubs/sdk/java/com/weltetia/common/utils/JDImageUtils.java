/*
 * Stand-in for the SDK's image loader (com.weltetia.common.utils.JDImageUtils). A SimpleDraweeView
 * gets the URL through Fresco (started by AuraGlobalSetting), with the options' loading, empty-URL
 * and failure images. For a plain ImageView the image is fetched (HttpURLConnection, or any URL
 * the JDK opens) and decoded with BitmapFactory on a background thread; the callback gets the
 * drawable, or null on failure, on the main thread and shows it itself.
 */
package com.weltetia.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.corelib.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class JDImageUtils {
    private static final String TAG = "JDImageUtils";
    private static final int FADE_MILLIS = 300;
    private static final ExecutorService LOADER = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "JDImageUtils");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private JDImageUtils() {
    }

    public interface IDecryptCallback {
        void onDecryptDrawable(Drawable drawable);
    }

    public static void displayImage(String url, SimpleDraweeView view) {
        if (view != null) view.setImageURI(uri(url));
    }

    /** fadeIn: the image fades in when it arrives. */
    public static void displayImage(String url, SimpleDraweeView view, JDDisplayImageOptions options, boolean fadeIn) {
        if (view == null) return;
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        hierarchy.setFadeDuration(fadeIn ? FADE_MILLIS : 0);
        if (options != null) {
            int loading = TextUtils.isEmpty(url) && options.getImageForEmptyUri() != 0
                    ? options.getImageForEmptyUri() : options.getImageOnLoading();
            if (loading != 0) hierarchy.setPlaceholderImage(loading);
            if (options.getImageOnFail() != 0) hierarchy.setFailureImage(options.getImageOnFail());
        }
        view.setImageURI(uri(url));
    }

    private static Uri uri(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    /**
     * Fetches and decodes the image itself; the view is not changed here (the callback shows the
     * drawable). The options and fadeIn do not apply to this form; extra is not used.
     */
    public static void displayImage(String url, final ImageView view, JDDisplayImageOptions options, boolean fadeIn,
                                    final IDecryptCallback callback, Object extra) {
        LOADER.execute(() -> {
            Bitmap bitmap = TextUtils.isEmpty(url) ? null : fetch(url);
            final Drawable drawable = bitmap == null || view == null ? null : new BitmapDrawable(view.getResources(), bitmap);
            MAIN.post(() -> {
                if (callback != null) callback.onDecryptDrawable(drawable);
            });
        });
    }

    private static Bitmap fetch(String address) {
        try {
            URLConnection connection = new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            if (connection instanceof HttpURLConnection
                    && ((HttpURLConnection) connection).getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "HTTP " + ((HttpURLConnection) connection).getResponseCode() + " for " + address);
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot load " + address + ": " + e);
            return null;
        }
    }
}
