/*
 * DrawableCache backed by Picasso's LruCache of bitmaps, keyed by the decimal string of the int
 * key, so 5 becomes "5". Drawables are stored as bitmaps and rebuilt as new BitmapDrawable objects
 * on each read, using resources from the weakly held context.
 */
package com.mivorio.dev1785.app54397;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.LruCache;

import java.lang.ref.WeakReference;

public final class LruDrawableCache implements DrawableCache {

	public LruDrawableCache(Context context) {
		super();
		lruCache = new LruCache(context);
		contextRef = new WeakReference<Context>(context);
	}
	
	@Override
	public final Drawable getDrawable(int key) {
		Bitmap bitmap = lruCache.get(Integer.toString(key));
		Drawable out = null;
		final Context context = contextRef != null ? contextRef.get() : null;
		Resources resources = context != null ? context.getResources() : null;	
		// Null when the key is absent or the context was collected, so hasDrawable can be true
		// while this returns null.
		if (bitmap != null && resources != null) {
			out = new BitmapDrawable(resources, bitmap);
		}
		return out;
	}

	@Override
	public final void putDrawable(int key, Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			bitmap = bitmapDrawable.getBitmap();
		} else {
			// Non-bitmap drawables are drawn into an ARGB_8888 bitmap at their intrinsic size. A
			// size of 0 or less, as reported by drawables without an intrinsic size, becomes 1,
			// giving a 1×1 bitmap.
			int width = drawable.getIntrinsicWidth();
			if (width <= 0) {
				width = 1;
			}
			int height = drawable.getIntrinsicHeight();
			if (height <= 0) {
				height = 1;
			}
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// This also changes the bounds of the drawable passed in.
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		if (bitmap != null) {
			lruCache.set(Integer.toString(key), bitmap);
		}
	}
	
	@Override
	public final boolean hasDrawable(int key) {
		Bitmap bitmap = lruCache.get(Integer.toString(key));
		return bitmap != null;
	}
	
	private final LruCache lruCache;
	private WeakReference<Context> contextRef = null;
}
