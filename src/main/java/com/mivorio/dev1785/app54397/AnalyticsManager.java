/*
 * Singleton wrapper around a GoogleAnalytics tracker. Until initialize gets a non-null context,
 * analytics and gaTracker stay null and every tracking and opt-out call does nothing. The first
 * initialize that yields a tracker also persists opt-out changes, sets a dispatch period of 300
 * and installs the exception reporter, and later calls only refresh the tracker.
 */
package com.mivorio.dev1785.app54397;

import android.content.Context;

public final class AnalyticsManager {
	
	public static final AnalyticsManager getInstance() { return AnalyticsManagerHolder.instance; }
	
	private com.google.analytics.tracking.android.GoogleAnalytics analytics = null;
	private com.google.analytics.tracking.android.Tracker gaTracker = null;
	private Context appContext = null;

	public final void initialize(Context context) {
		// Taken before appContext is assigned, so it stays true until some call supplies a
		// context; a first call with a null context leaves it true for the next call.
		final boolean firstLaunch = appContext == null;
		if (context != null && enabled) {
			appContext = context.getApplicationContext();
			analytics = com.google.analytics.tracking.android.GoogleAnalytics.getInstance(context);
			gaTracker = analytics.getTracker("UA-XXXXXXXX-X");
			gaTracker.setAnonymizeIp(true);
			gaTracker.setAppVersion("3.2.4");
		}
		if (firstLaunch && gaTracker != null) {
			// Persist opt-out changes, set the dispatch period and report uncaught exceptions
			setOptOutListener(new AnalyticsOptOutBridge(this));
			com.google.analytics.tracking.android.GAServiceManager.getInstance().setDispatchPeriod(300);
			// The reporter receives the previous default handler, so crashes still reach that
			// handler after being reported.
			Thread.setDefaultUncaughtExceptionHandler(new com.google.analytics.tracking.android.ExceptionReporter(
					gaTracker, com.google.analytics.tracking.android.GAServiceManager.getInstance(),
					Thread.getDefaultUncaughtExceptionHandler(), appContext));
		}
	}
	
	public final void setOptOutListener(OptOutListener optOutListener) {
		if (analytics != null) {
			analytics.requestAppOptOut(new AnalyticsOptOutAdapter(this, optOutListener));
		}
	}
	
	public final void trackScreen(String name) {
		sendScreenView(name);
	}
	
	public final void trackEvent(String category, String action, String label, Long value) {
		if (gaTracker != null && enabled) {
			String localLabel = label != null ? label : "com.mivorio.dev1785.app54397";
			gaTracker.sendEvent(category, action, localLabel, value);
		}
	}
	
	public final void setOptOut(boolean optOut) {
		if (analytics != null) {
			analytics.setAppOptOut(optOut);
		}
	}
	
	public final void trackAppStart() {
		// The empty label is not null, so trackEvent keeps it rather than substituting the package
		// name.
		trackEvent("", "", "", 0L);
	}
	
	public final void sendScreenView(String name) {
		if (gaTracker != null && enabled) {
			gaTracker.sendView(name);
		}
	}
	
	public final void persistOptOut(boolean enableAnalytics) {
		// Before initialize, appContext is null and setAnalyticsEnabled writes nothing.
		AnalyticsHelper.setAnalyticsEnabled(appContext, enableAnalytics);
	}
	
	AnalyticsManager() {}
	
	private static boolean enabled = true;
}
