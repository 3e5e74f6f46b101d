/*
 * Fills every AdBannerBase hook with a refusing value: no layout, no configuration, never
 * showable.
 */
package com.mivorio.dev1785.app54397;

import android.view.View;

/**
 * The LeadBolt fallback network of AdFallbackChain's; this build's configuration has LeadBolt
 * off, so it is never chosen and has no banner layout.
 */
final class LeadBoltAdBanner extends AdBannerBase {
	@Override
	protected boolean configureView(View view) {
		return false;
	}

	@Override
	protected boolean canShow() {
		return false;
	}

	@Override
	protected int getLayoutResId() {
		return 0;
	}
}
