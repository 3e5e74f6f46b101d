/*
 * Int-keyed drawable store for the icon worker, which checks hasDrawable, reads with getDrawable
 * and stores decoded icons with putDrawable.
 */
package com.mivorio.dev1785.app54397;

import android.graphics.drawable.Drawable;

public interface DrawableCache {

	public abstract Drawable getDrawable(int key);

	public abstract void putDrawable(int key, Drawable drawable);
	
	public abstract boolean hasDrawable(int key);
}
