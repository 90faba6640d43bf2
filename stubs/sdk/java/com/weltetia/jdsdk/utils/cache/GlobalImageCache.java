/*
 * Stand-in for the SDK's shared bitmap cache (com.weltetia.jdsdk.utils.cache.GlobalImageCache): one
 * LruCache of bitmaps, an eighth of the heap; cleanMost() frees three quarters of it.
 */
package com.weltetia.jdsdk.utils.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class GlobalImageCache {
    private static final LruBitmapCache CACHE = new LruBitmapCache((int) (Runtime.getRuntime().maxMemory() / 8));

    private GlobalImageCache() {
    }

    public static LruBitmapCache getLruBitmapCache() {
        return CACHE;
    }

    public static final class LruBitmapCache extends LruCache<String, Bitmap> {
        LruBitmapCache(int maxBytes) {
            super(maxBytes);
        }

        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }

        /** Drops the least recently used bitmaps until a quarter of the cache's room is in use. */
        public void cleanMost() {
            trimToSize(maxSize() / 4);
        }
    }
}
