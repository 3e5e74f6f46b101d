package com.mivorio.dev1785.app54397;

/**
 * A public no-argument constructor lets the framework recreate the fragment.
 */
public final class FeedFragment extends BaseFragment {

    public FeedFragment() {
        super();
    }
}
