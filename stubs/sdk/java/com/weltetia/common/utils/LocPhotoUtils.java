/*
 * Stand-in for the SDK's local cache helper (com.weltetia.common.utils.LocPhotoUtils): the app's
 * cache is its cache directories (internal and external, where the image cache lives); the size
 * is measured on disk and clearing deletes their contents.
 */
package com.weltetia.common.utils;

import android.content.Context;

import java.io.File;

public final class LocPhotoUtils {
    private LocPhotoUtils() {
    }

    /** Bytes of all files under the cache directories. */
    public static long getCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) size += size(dir);
        return size;
    }

    /** Deletes everything inside the cache directories (the directories stay). */
    public static void clearClientCache(Context context) {
        for (File dir : cacheDirs(context)) {
            File[] children = dir.listFiles();
            if (children == null) continue;
            for (File child : children) delete(child);
        }
    }

    private static File[] cacheDirs(Context context) {
        File external = context.getExternalCacheDir();
        return external == null ? new File[]{context.getCacheDir()} : new File[]{context.getCacheDir(), external};
    }

    private static long size(File file) {
        if (file == null) return 0;
        File[] children = file.listFiles();
        if (children == null) return file.isFile() ? file.length() : 0;
        long size = 0;
        for (File child : children) size += size(child);
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        if (!file.delete()) com.weltetia.corelib.utils.Log.e("LocPhotoUtils", "cannot delete " + file);
    }
}
