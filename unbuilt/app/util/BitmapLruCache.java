package app.util;

import android.graphics.Bitmap;

import b.e.g_2;

  public class BitmapLruCache extends g_2<String, Bitmap> implements f.a.b.c.o_2.b_2 {

    public BitmapLruCache(int maxSize) {
      super(maxSize);
    }

    @Override public Bitmap a(String key) {
      return get(key);
    }

    /**
     * Sizes entries in bytes, so maxSize is a byte budget, not an entry count.
     */
    @Override public int sizeOf(String key, Bitmap bitmap) {
      return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override public void a(String key, Bitmap bitmap) {
      put(key, bitmap);
    }
  }
