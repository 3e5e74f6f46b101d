/*
 * Worker body for AsyncImageLoader. It takes requests until the queue is empty, posts cached
 * bitmaps back at once, and downloads, caches and posts the rest.
 */
package com.mivorio.dev1785.app54397;

import android.graphics.Bitmap;

final class LoadRunnable implements Runnable {
  final AsyncImageLoader loader;
  LoadRunnable(AsyncImageLoader imageLoader) {
    this.loader = imageLoader;
}

@Override
public final void run() {
    // Locking the shared runnable keeps a replacement thread from processing requests while the
    // old thread is still inside run.
    synchronized (this) {
        LoadRequest r;
        // pop first image request
        while ((r = loader.takeRequest()) != null) {

            if (loader.cache.hasBitmap(r.url) && loader.cache.getBitmap(r.url) != null) {
                // already cached, deliver it on the handler
                loader.handler.post(new CacheHitRunnable(this, r));
                continue;
            }

            Bitmap resource = BitmapDownloader.download(r.url);

            // Failed downloads are dropped without calling the callback.
            if (resource != null) {
                loader.cache.putBitmap(r.url, resource);
                loader.handler.post(new SuccessRunnable(this, r, resource));
            }
        }
    }
}
}
