/*
 * Keeps one process-wide LRU cache of bitmaps keyed by string, reached through
 * getShareImageDownLoader. Callers store bitmaps with addBitmapToMemoryCache and read them back
 * with getBitmapFromMemCache.
 */
package com.alnora.bhgy.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of the app's bitmaps.
 */
public class ImageDownLoader {
    private static final ImageDownLoader instance = new ImageDownLoader();
    /**
     * sizeOf counts bytes, so the limit is a byte budget of an eighth of the VM's maximum heap;
     * for example, a 256 MB maximum heap allows 32 MB of bitmaps.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static ImageDownLoader getShareImageDownLoader() {
        return instance;
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // Null bitmaps are skipped because LruCache.put throws on a null value.
        if (bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return cache.get(key);
    }
}
