/*
 * Puts a loaded drawable into an ImageView only while the view's tag still equals the Integer
 * given at creation, so a view reused for another icon ignores late results. The view is held
 * softly.
 */
package com.mivorio.dev1785.app54397;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class SoftImageTarget implements DrawableTarget {

	public SoftImageTarget(ImageView view, int tagValue) {
		imageRef = new SoftReference<ImageView>(view);
		tag = tagValue;
	}
	
	@Override
	public final void onDrawableLoaded(Drawable drawable) {
		ImageView view = imageRef.get();
		if (view != null) {
			Object t = view.getTag();
			if (t != null && t instanceof Integer) {
				Integer loadedTag = (Integer) t;
				// Compares as int values, and clearing the tag afterwards makes any later delivery
				// with the same tag skip.
				if (loadedTag == tag) {
					view.setTag(null);
					view.setImageDrawable(drawable);
				}
			}
		}
	}

	private final int tag;
	private final SoftReference<ImageView> imageRef;
}
