/*
 * Receives a loaded drawable, called by the delivery tasks on the loader's handler thread.
 */
package com.mivorio.dev1785.app54397;

import android.graphics.drawable.Drawable;

public interface DrawableTarget {
	public abstract void onDrawableLoaded(Drawable drawable);
}
