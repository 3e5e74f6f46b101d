/*
 * Fills every AdBannerBase hook with a refusing value, so this banner never produces, lays out or
 * configures a view.
 */
package com.mivorio.dev1785.app54397;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Placeholder banner. It has no view and no layout, and it reports that it cannot show. show()
 * returns false without calling the listener.
 */
public final class EmptyAdBanner extends AdBannerBase {
    @Override
    public View createView(
                           final LayoutInflater inflater) {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected boolean configureView(View v) {
        return false;
    }

    @Override
    protected boolean canShow() {
        return false;
    }

    /**
     * Any activity, container or listener is accepted, including null, because none of them is
     * touched.
     */
    public boolean show(Activity a, ViewGroup c, DisplayListener l) {
        return false;
    }
}
