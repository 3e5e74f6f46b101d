/*
 * Runs on the loader's handler for a request whose bitmap was already cached, reading it again
 * from the cache and passing it to the callback as a drawable.
 */
package com.mivorio.dev1785.app54397;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class CacheHitRunnable implements Runnable {
  private final LoadRunnable loadRunnable;
  private final LoadRequest request;
  CacheHitRunnable(LoadRunnable loadRunnable, LoadRequest request) {
      this.loadRunnable = loadRunnable;
      this.request = request;
  }

  @Override
  public final void run() {
      if (request.callback != null) {
        Bitmap bitmap = loadRunnable.loader.cache.getBitmap(request.url);
          // Skipped if the soft-referenced bitmap was collected after the worker's check.
          if (bitmap != null) {
              request.callback.onDrawableLoaded(new BitmapDrawable(bitmap));
          }
      }
  }
}
