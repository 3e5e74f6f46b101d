/*
 * Loads icons from an array resource in the background. IconLoadWorker takes requests from queue
 * on its own thread, decodes each icon from the weakly held TypedArray into cache, and posts
 * delivery to handler, which runs it on the thread that built this loader. When the array has been
 * collected, the worker calls reloadTypedArray to get it back.
 */
package com.mivorio.dev1785.app54397;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ActivityIconLoader {
	/**
	 * Field initializers run before this body, so handler, worker and thread already exist here,
	 * and new Handler() needs a Looper on this thread.
	 */
	ActivityIconLoader(DrawableCache drawableCache, Context context) {
		cache = drawableCache;
		queue = new ArrayList<IconRequest>();
		iconArrayId = R.array.activity_icons;
		contextRef = new WeakReference<Context>(context);
		Resources r = context.getResources();
		if (r != null) {
			final TypedArray typedArray = r.obtainTypedArray(iconArrayId);
			typedArrayRef = new WeakReference<TypedArray>(typedArray);
		}
	}
	
	public final void recycleTypedArray() {
		if (typedArrayRef != null) {
			final TypedArray typedArray = typedArrayRef.get();
			if (typedArray != null) {
				typedArray.recycle();
			}
		}
	}
	
	public final void reloadTypedArray(Resources r) {
		recycleTypedArray();
		if (r != null) {
			final TypedArray typedArray = r.obtainTypedArray(iconArrayId);
			typedArrayRef = new WeakReference<TypedArray>(typedArray);
		}
	}
	
	final Handler handler = new Handler();
	final IconLoadWorker worker = new IconLoadWorker(this);
	final DrawableCache cache;
	final ArrayList<IconRequest> queue;
	WeakReference<Context> contextRef = null;
	WeakReference<TypedArray> typedArrayRef = null;
	private int iconArrayId = 0;
	/**
	 * A Thread can be started only once, so after the worker returns on an empty queue, loading
	 * again needs a new Thread around worker.
	 */
	Thread thread = new Thread(worker);
	/** False once the worker has found the queue empty; read and written under the worker's lock. */
	boolean workerRunning;
}
