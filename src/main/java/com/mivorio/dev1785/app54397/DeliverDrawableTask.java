/*
 * Posted to the loader's handler to pass a freshly decoded drawable to the request's target on the
 * handler's thread. The drawable is captured at construction, so cache eviction does not affect
 * it, and a null target is skipped.
 */
package com.mivorio.dev1785.app54397;

import android.graphics.drawable.Drawable;

final class DeliverDrawableTask implements Runnable {
	final IconRequest request;
	final Drawable drawable;
	final IconLoadWorker worker;
	
	DeliverDrawableTask(IconLoadWorker iconLoadWorker, IconRequest iconRequest, Drawable iconDrawable) {
		worker = iconLoadWorker;
		request = iconRequest;
		drawable = iconDrawable;
	}
	
	@Override
	public final void run() {
		if (request.target != null) {
			request.target.onDrawableLoaded(drawable);
		}
	}
}
