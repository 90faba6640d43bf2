/*
 * Finds the fonts folder through a FileGuider and deletes font files by path. Both methods are
 * static and keep no state between calls.
 */
package com.jd.lib.setting.core.common;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.FileGuider;

import java.io.File;

/**
 * 字体文件：FontDownloadService 下载的字体存放在外部存储的 "fonts" 文件夹
 */
public final class FontFileUtils {
    private static final String TAG = "FontFileUtils";

    /**
     * The folder where FontDownloadService.downloadApk saves: its FileGuider's space and child
     * folder.
     */
    public static String getDir() {
        FileGuider guider = new FileGuider();
        guider.setSpace(2);
        guider.setChildDirName("fonts");
        return guider.getDir().getAbsolutePath();
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        // A missing file is a no-op. A failed delete is only logged, and only when debug logging
        // is on.
        if (file.exists() && !file.delete() && Log.D) {
            Log.d(TAG, "cannot delete " + path);
        }
    }
}
