/*
 * Sets the sliding panel to GONE when its animation ends, so the hidden panel stops taking layout
 * space; start and repeat events do nothing.
 */
package com.mivorio.dev1785.app54397;

import android.view.View;
import android.view.animation.Animation;

final class HidePanelAnimationListener implements Animation.AnimationListener {
    final SlidingPanel panel;

    HidePanelAnimationListener(SlidingPanel panel) {
        super();
        this.panel = panel;
    }

    public void onAnimationStart(Animation a) {
    }

    public void onAnimationRepeat(Animation a) {
    }

    public void onAnimationEnd(Animation a) {
        panel.setVisibility(View.GONE);
    }
}
