/*
 * Supplies the ad_banner layout and wires its ad view to the fallback chain. configureView finds
 * the ad view, makes the AdFallbackChain that the banner keeps in callback, and installs one
 * AdFallbackListener as both the click listener and the ad listener.
 */
package com.mivorio.dev1785.app54397;

import android.view.View;

import com.google.ads.AdView;

/**
 * The dashboard's banner, served by the ad service. When no ad comes, its listener hides it and
 * asks the fallback chain for the next network.
 */
final class FirstAdNetwork extends AdBannerBase {
	@Override
	protected boolean configureView(View view) {
		// Returning false when the layout has no ad_view reports the view as not configured.
		AdView adView = (AdView) view.findViewById(R.id.ad_view);
		if (adView == null) {
			return false;
		}
		// The listener holds the chain weakly, so the banner keeps it.
		callback = new AdFallbackChain();
		// The listener gets the banner's root view and the ad view's id, so it can act on the
		// whole banner.
		AdFallbackListener listener = new AdFallbackListener(view, R.id.ad_view, callback);
		adView.setOnClickListener(listener);
		// One listener object takes both roles, so clicks and ad events reach the same chain.
		adView.setAdListener(listener);
		return true;
	}

	@Override
	protected boolean canShow() {
		// canShow never refuses, unlike the placeholder banners.
		return true;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.ad_banner;
	}
}
