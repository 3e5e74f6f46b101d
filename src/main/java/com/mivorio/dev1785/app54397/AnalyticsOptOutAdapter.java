/*
 * Passes each opt-out state reported by GoogleAnalytics straight to the wrapped OptOutListener, so
 * requestAppOptOut answers reach listeners written against this app's interface.
 */
package com.mivorio.dev1785.app54397;

final class AnalyticsOptOutAdapter implements com.google.analytics.tracking.android.GoogleAnalytics.AppOptOutCallback {
	final AnalyticsManager manager;
	final OptOutListener listener;
	
	AnalyticsOptOutAdapter(AnalyticsManager analyticsManager, OptOutListener optOutListener) {
		manager = analyticsManager;
		listener = optOutListener;
	}
	
	@Override
	public final void reportAppOptOut(boolean optedOut) {
		listener.onOptOutChanged(optedOut);
	}
}
