/*
 * Bitmap store keyed by string; the loader uses URLs as keys.
 */
package com.mivorio.dev1785.app54397;

import android.graphics.Bitmap;

public interface BitmapCache {
    public Bitmap getBitmap(String key);
    public void putBitmap(String key, Bitmap bitmap);
    public boolean hasBitmap(String key);
}
