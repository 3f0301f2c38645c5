/*
 * An LRU bitmap cache whose maxSize is a byte budget, because each entry is weighed by its pixel
 * data instead of counting as one.
 */
package com.renvivex.easicare.helper;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapSizeCache extends LruCache<String, Bitmap> {
    final BitmapCache owner;

    BitmapSizeCache(BitmapCache cache, int maxSize) {
        super(maxSize);
        owner = cache;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return getBitmapSize(key, value);
    }

    protected int getBitmapSize(String id, Bitmap value) {
        // The weight is row stride times height, so a bitmap 100 rows tall with 400-byte rows
        // weighs 40000.
        return value.getRowBytes() * value.getHeight();
    }
}
