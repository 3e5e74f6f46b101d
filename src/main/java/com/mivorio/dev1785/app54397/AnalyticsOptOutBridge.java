/*
 * Stores a reported opt-out state as its inverse: optedOut true saves enable_analytics as false,
 * through the singleton manager.
 */
package com.mivorio.dev1785.app54397;

final class AnalyticsOptOutBridge implements OptOutListener {
	final AnalyticsManager manager;
	
	AnalyticsOptOutBridge(AnalyticsManager analyticsManager) {
		manager = analyticsManager;
	}

	@Override
	public final void onOptOutChanged(boolean optedOut) {
		AnalyticsManager.getInstance().persistOptOut(!optedOut);
	}	
}
