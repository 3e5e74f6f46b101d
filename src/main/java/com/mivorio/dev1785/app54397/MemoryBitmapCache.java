/*
 * Holds bitmaps through soft references, so the garbage collector may drop them. After that,
 * hasBitmap still reports the key while getBitmap returns null.
 */
package com.mivorio.dev1785.app54397;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class MemoryBitmapCache implements BitmapCache {
  private final HashMap cache = new HashMap();

  @Override
  public final Bitmap getBitmap(String key) {
    return ((SoftReference<Bitmap>) cache.get(key)).get();
  }

  @Override
  public final void putBitmap(String key, Bitmap bitmap) {
    cache.put(key, new SoftReference<Bitmap>(bitmap));
  }

  @Override
  public final boolean hasBitmap(String key) {
    return cache.containsKey(key);
  }
}
