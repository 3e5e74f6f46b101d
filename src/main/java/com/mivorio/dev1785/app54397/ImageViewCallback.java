/*
 * Delivers a loaded drawable to an ImageView, matching it by the URL stored in the view's tag. The
 * loader calls onDrawableLoaded, and a view that has already been reclaimed is simply skipped.
 */
package com.mivorio.dev1785.app54397;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Sets the image only while the view is still tagged with the URL that it was loaded for, so a
 * reused row never shows another row's image.
 */
final class ImageViewCallback implements DrawableCallback {
	/**
	 * The soft reference keeps a pending load from holding the view in memory.
	 */
	private final SoftReference<ImageView> imageRef;
	private final String url;

	ImageViewCallback(ImageView view, String imageUrl) {
		imageRef = new SoftReference<ImageView>(view);
		url = imageUrl;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable) {
		ImageView view = imageRef.get();
		if (view != null && url.equals(view.getTag())) {
			// Clearing the tag means a second delivery for the same URL is ignored.
			view.setTag(null);
			view.setImageDrawable(drawable);
		}
	}
}
