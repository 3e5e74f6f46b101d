/*
 * Lets a banner's ad listener report to the fallback chain whether an ad came.
 */
package com.mivorio.dev1785.app54397;

import android.view.View;

/**
 * Told by a banner's ad listener how its ad went: reset() after an ad arrives, and
 * getNextFallbackNetwork with the banner's view after none did.
 */
public interface FallbackCallback {
	public abstract void reset();

	public abstract void getNextFallbackNetwork(View container);
}
