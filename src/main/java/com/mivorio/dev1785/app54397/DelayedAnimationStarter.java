/*
 * Starts a stored animation on a view when run; AdBannerBase posts it with a 20 second delay. The
 * view is held weakly so the pending post does not keep it alive, and the start is skipped if the
 * view was collected or set GONE meanwhile.
 */
package com.mivorio.dev1785.app54397;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class DelayedAnimationStarter implements Runnable {
	public DelayedAnimationStarter(View view, Animation animationToDelay) {
		viewRef = new WeakReference<View>(view);
		animation = animationToDelay;
	}

	@Override
	public final void run() {
		View view = viewRef.get();
		Animation anim = animation;
		if (view != null && anim != null && view.getVisibility() != View.GONE) {
			view.startAnimation(anim);
		}
	}
	
    private final WeakReference<View> viewRef;
    private final Animation animation;
}
