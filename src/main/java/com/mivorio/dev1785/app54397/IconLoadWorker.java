package com.mivorio.dev1785.app54397;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

final class IconLoadWorker implements Runnable {
	IconLoadWorker(ActivityIconLoader activityIconLoader) {
		loader = activityIconLoader;
	}
	
	/**
	 * Drains the queue and returns once it is empty. Removal is guarded by this worker's lock,
	 * which protects the queue only if code that adds to it locks the same object. Finding the
	 * queue empty clears loader.workerRunning under that lock.
	 */
	@Override public final void run() {
		while (true) {		
			synchronized(this) {
				final int size = loader.queue.size();
				if (size <= 0) {
					loader.workerRunning = false;
					break;
				}
				IconRequest request = loader.queue.remove(0);
				if (request != null) {
					// Both checks are needed because the cache can hold an entry yet still fail to
					// build a drawable from it.
					if (loader.cache.hasDrawable(request.iconId) && loader.cache.getDrawable(request.iconId) != null) {
						loader.handler.post(new DeliverCachedTask(this, request));
					} else {
						Context context = loader.contextRef != null ? loader.contextRef.get() : null;
						TypedArray typedArray = loader.typedArrayRef != null ? loader.typedArrayRef.get() : null;
						if (typedArray == null && context != null) {
							loader.reloadTypedArray(context.getResources());
							typedArray = loader.typedArrayRef != null ? loader.typedArrayRef.get() : null;
						}
						// Out-of-range ids and missing resources drop the request, and its target
						// is never called.
						if (context != null && typedArray != null &&
								request != null && request.iconId >= 0 && request.iconId < 0x00ffffff) {
							if (request.iconId < typedArray.length()) {
								try {
									Drawable drawable = typedArray.getDrawable(request.iconId);
									if (drawable != null) {
										loader.cache.putDrawable(request.iconId, drawable);
										loader.handler.post(new DeliverDrawableTask(this, request, drawable));
									}
								} catch (Resources.NotFoundException e) {
								}
							}
						}
					}			
				}
			}
		}
	}
	
	final ActivityIconLoader loader;
}
