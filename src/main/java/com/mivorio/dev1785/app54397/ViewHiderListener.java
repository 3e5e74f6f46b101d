/*
 * Sets a view to GONE when its animation ends. The view is held only weakly, so the listener does
 * not keep it reachable; if it has already been collected, nothing happens.
 */
package com.mivorio.dev1785.app54397;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class ViewHiderListener implements Animation.AnimationListener {
    final WeakReference viewRef;
    final int hiddenVisibility;

    public ViewHiderListener(View v) {
        viewRef = new WeakReference(v);
        hiddenVisibility = View.GONE;
    }

    public void onAnimationStart(Animation animation) {
    };

    public void onAnimationEnd(Animation animation) {
        View v = (View) viewRef.get();
        if (v != null) {
            v.setVisibility(hiddenVisibility);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    };
}
