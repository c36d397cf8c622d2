/*
 * Backs Volley's ImageLoader with an LRU map from key to Bitmap; getBitmap and putBitmap delegate
 * to the cache's get and put.
 */
package app.util;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.android.volley.toolbox.ImageLoader;

  public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapLruCache(int maxSize) {
      super(maxSize);
    }

    @Override public Bitmap getBitmap(String key) {
      return get(key);
    }

    /**
     * Size is counted in bytes as row bytes times height, so maxSize is a byte budget: a
     * 100-pixel-high bitmap with 400 bytes per row counts 40000.
     */
    @Override public int sizeOf(String key, Bitmap bitmap) {
      return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override public void putBitmap(String key, Bitmap bitmap) {
      put(key, bitmap);
    }
  }
