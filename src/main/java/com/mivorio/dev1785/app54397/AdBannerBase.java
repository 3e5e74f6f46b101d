/*
 * Base for a banner ad whose subclasses supply the layout, whether it may show, and view setup.
 * show inflates the banner into a container and, for UP or DOWN, schedules it to slide out of view
 * 20 seconds later. AdFallbackChain sets shown and callback when it picks this provider.
 */
package com.mivorio.dev1785.app54397;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;

public abstract class AdBannerBase {
	protected abstract boolean configureView(View view);

	protected abstract boolean canShow();
	
	protected abstract int getLayoutResId();
	
	/**
	 * Returns null when canShow is false, the inflater is null or inflation gives nothing, and
	 * configureView's boolean result is ignored.
	 */
	public View createView(LayoutInflater inflater) {
		View v = null;
		int layoutId = getLayoutResId();
		if (canShow() && inflater != null) {
			v = inflater.inflate(layoutId, null);
			if (v != null) {
				configureView(v);
			}
		}
		return v;
	}
	
	public boolean show(Activity activity, ViewGroup container, SlideDirection slideDirection) {
		if (activity == null || container == null) {
			return false;
		}
		final View adView = createView(activity.getLayoutInflater());
		if (adView != null) {
			container.addView(adView);
			// A null slideDirection throws NullPointerException here, after the view has already
			// been added.
			switch(slideDirection) {
			case NONE: {
				break;
			}
			case UP:
			case DOWN: {
				if (AnimationSupport.isSupported(activity)) {
					final boolean isDownSlide = slideDirection == SlideDirection.DOWN;
					Handler handler = new Handler();
					// Moves along Y from 0 to one full own height, +1.0 (down) for DOWN and -1.0
					// (up) for UP, over 500 ms while speeding up.
					TranslateAnimation trans = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, isDownSlide ? 1.0f : -1.0f);
					trans.setDuration(500);
					trans.setInterpolator(new AccelerateInterpolator(1.0f));
					trans.setAnimationListener(new ViewHiderListener(adView));
					handler.postDelayed(new DelayedAnimationStarter(adView, trans), 20000);
				}
				break;
			}
			} // end switch on slideDirection
			// Returns true even when the device check skipped the animation.
			return true;
		} else {
			return false;
		}
	}
	
	boolean shown = false;
	FallbackCallback callback;
}
