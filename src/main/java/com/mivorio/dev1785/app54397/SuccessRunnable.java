/*
 * Runs on the loader's handler after a successful download and hands the fetched bitmap to the
 * request's callback as a drawable. Requests without a callback are skipped.
 */
package com.mivorio.dev1785.app54397;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class SuccessRunnable implements Runnable {
  private final LoadRunnable loadRunnable;
  private final Bitmap bitmap;
  private final LoadRequest request;
  SuccessRunnable(LoadRunnable loadRunnable, LoadRequest request, Bitmap bitmap) {
      this.loadRunnable = loadRunnable;
      this.request = request;
      this.bitmap = bitmap;
  }

  @Override
  public final void run() {
      if (request.callback != null) {
          request.callback.onDrawableLoaded(new BitmapDrawable(bitmap));
      }
  }
}
