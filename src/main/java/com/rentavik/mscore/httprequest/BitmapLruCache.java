/*
 * Memory LRU cache of bitmaps keyed by URL, plugged into Volley's ImageLoader and bounded by total
 * bitmap bytes rather than entry count.
 */
package com.rentavik.mscore.httprequest;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    public BitmapLruCache() {
        this(getDefaultLruCacheSize());
    }

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    public static int getDefaultLruCacheSize() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory());
        // One eighth of the heap limit in bytes; for example, a 256 MB limit gives 32 MB.
        final int cacheSize = maxMemory / 8;
        Log.v("Cache Size", "" + cacheSize);
        return cacheSize;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Bytes held per bitmap: a 100 by 100 ARGB_8888 image is 400 row bytes times 100 rows,
        // which is 40000.
        return value.getRowBytes()
                * value.getHeight();
    }
}
