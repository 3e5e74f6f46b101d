/*
 * Loads bitmaps by URL away from the UI thread. loadDrawable returns a drawable at once for a
 * cached bitmap. Otherwise it queues a request, and a worker thread running the shared
 * LoadRunnable drains the queue through takeRequest and posts results back on the handler. The
 * queue and workerRunning are guarded by pendingRequests.
 */
package com.mivorio.dev1785.app54397;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.ArrayList;

public class AsyncImageLoader {
    private static final String TAG = AsyncImageLoader.class.getName();

    
    final BitmapCache cache;
    /**
     * Built on the constructing thread, so posted results run on that thread's looper.
     */
    final Handler handler = new Handler();
    final ArrayList pendingRequests;
    
    private final LoadRunnable runnable = new LoadRunnable(this);
    
    private Thread workerThread = new Thread(runnable);
    
    /** False once the worker has found the queue empty; read and written under pendingRequests. */
    private boolean workerRunning;
    
    /** Takes the next request, or ends the worker's run when none is left. */
    final LoadRequest takeRequest() {
        synchronized (pendingRequests) {
            if (pendingRequests.isEmpty()) {
                workerRunning = false;
                return null;
            }
            return (LoadRequest) pendingRequests.remove(0);
        }
    }
    
    private AsyncImageLoader(BitmapCache cache) {
        super();
        this.cache = cache;
        pendingRequests = new ArrayList();
    }
    
    public static AsyncImageLoader createDefault() {
      return new AsyncImageLoader(new MemoryBitmapCache());
    }
    
    public final Drawable loadDrawable(String url, DrawableCallback callback) {
        if (cache.hasBitmap(url)) {
          Bitmap bitmap = cache.getBitmap(url);
            if (bitmap != null) { // is loaded into memory
              return new BitmapDrawable(bitmap);
            }
        }
        LoadRequest loadRequest = new LoadRequest(this);
        loadRequest.url = url;
        loadRequest.callback = callback;
        synchronized (pendingRequests) {
            pendingRequests.add(loadRequest);
            
            // A Thread can be started only once. The first request starts the initial thread, and
            // later requests start a fresh thread only after takeRequest has cleared
            // workerRunning.
            if (workerThread.getState() == Thread.State.NEW) {
              workerThread.start();
            } else if (!workerRunning) {
              workerThread = new Thread(runnable);
              workerThread.start();
            }
            workerRunning = true;
        }
        // Null means the drawable arrives later through the callback.
        return null;
    }
}
