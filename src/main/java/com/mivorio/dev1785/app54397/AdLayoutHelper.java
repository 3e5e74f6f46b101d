/*
 * Adds a freshly inflated banner layout to a container view and hands the new view back to the
 * caller.
 */
package com.mivorio.dev1785.app54397;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class AdLayoutHelper {
	/**
	 * Inflates the banner layout into the container and returns the banner's view, or null when
	 * the container holds no views.
	 */
	static View createLayout(View container, int layoutId) {
		View banner = null;
		// A container that is not a ViewGroup gets no layout and yields null, while a ViewGroup
		// gets the banner even when it is empty.
		if (container instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) container;
			// Inflating with the group as parent but without attaching gives the banner the
			// group's layout params, and addView then appends it as the last child.
			banner = LayoutInflater.from(group.getContext()).inflate(layoutId, group, false);
			group.addView(banner);
		}
		return banner;
	}
}
