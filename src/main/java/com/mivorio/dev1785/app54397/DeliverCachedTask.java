/*
 * Posted to the loader's handler when the worker finds an icon already cached. It reads the
 * drawable from the cache again on the handler's thread and passes it to the target, skipping a
 * null target or a null read.
 */
package com.mivorio.dev1785.app54397;

import android.graphics.drawable.Drawable;

final class DeliverCachedTask implements Runnable {
	final IconRequest request;
	final IconLoadWorker worker;
	
	DeliverCachedTask(IconLoadWorker iconLoadWorker, IconRequest iconRequest) {
		worker = iconLoadWorker;
		request = iconRequest;
	}
	
	@Override
	public final void run() {
		if (request.target != null) {
			Drawable drawable = worker.loader.cache.getDrawable(request.iconId);
			if (drawable != null) {
				request.target.onDrawableLoaded(drawable);
			}
		}
	}
}
