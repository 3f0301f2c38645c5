/*
 * Eager singleton over one BitmapSizeCache sized from the heap limit; get and put only delegate to
 * it.
 */
package com.renvivex.easicare.helper;

import android.graphics.Bitmap;

/**
 * Process-wide memory cache of decoded images by path or URL, using an eighth of the heap; the
 * least recently used bitmaps are dropped first.
 */
public class BitmapCache {

    private static final BitmapCache INSTANCE = new BitmapCache();

    /**
     * maxMemory()/8 is a long, capped at Integer.MAX_VALUE before the int cast; a 256 MB heap
     * gives 33554432.
     */
    private final BitmapSizeCache cache =
            new BitmapSizeCache(this, (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8));

    private BitmapCache() {
    }

    public static BitmapCache getInstance() {
        return INSTANCE;
    }

    /**
     * @return the cached bitmap, or null
     */
    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }
}
