package com.mivorio.dev1785.app54397;

import android.content.Context;

/**
 * One process-wide instance, reached through getInstance.
 */
public final class AnalyticsManager {
	
	public static final AnalyticsManager getInstance() { return AnalyticsManagerHolder.instance; }
	
	private com.google.analytics.tracking.android.ap tracker = null;
	private com.google.analytics.tracking.android.bn gaTracker = null;
	private Context appContext = null;

	/**
	 * firstLaunch is read before appContext is set, so the one-time setup runs on the first call
	 * that ends with a tracker. A call with a null context leaves that setup pending.
	 */
	public final void initialize(Context context) {
		final boolean firstLaunch = appContext == null;
		if (context != null && enabled) {
			// Only the application context is kept, so the singleton retains no activity.
			appContext = context.getApplicationContext();
			tracker = com.google.analytics.tracking.android.ap.a(context);
			gaTracker = tracker.a("UA-XXXXXXXX-X");
			gaTracker.a(true);
			gaTracker.b("3.2.4");
		}
		if (firstLaunch && gaTracker != null) {
			// Persist opt-out changes, set the dispatch period and report uncaught exceptions
			setOptOutListener(new AnalyticsOptOutBridge(this));
			com.google.analytics.tracking.android.v.a().a(300);
			// The current default handler is read before the replacement is installed, and it is
			// passed to the replacement.
			Thread.setDefaultUncaughtExceptionHandler(new com.google.analytics.tracking.android.s(
					gaTracker, com.google.analytics.tracking.android.v.a(),
					Thread.getDefaultUncaughtExceptionHandler(), appContext));
		}
	}
	
	public final void setOptOutListener(OptOutListener optOutListener) {
		if (tracker != null) {
			tracker.a(new AnalyticsOptOutAdapter(this, optOutListener));
		}
	}
	
	public final void trackScreen(String name) {
		sendScreenView(name);
	}
	
	/**
	 * A null label becomes the package name. value may be null.
	 */
	public final void trackEvent(String category, String action, String label, Long value) {
		if (gaTracker != null && enabled) {
			String localLabel = label != null ? label : "com.mivorio.dev1785.app54397";
			gaTracker.a(category, action, localLabel, value);
		}
	}
	
	public final void setOptOut(boolean optOut) {
		if (tracker != null) {
			tracker.b(optOut);
		}
	}
	
	public final void trackAppStart() {
		trackEvent("", "", "", (long)0);
	}
	
	public final void sendScreenView(String name) {
		if (gaTracker != null && enabled) {
			gaTracker.c(name);
		}
	}
	
	/**
	 * Does nothing before initialize, because appContext is still null.
	 */
	public final void persistOptOut(boolean enableAnalytics) {
		AnalyticsHelper.setAnalyticsEnabled(appContext, enableAnalytics);
	}
	
	AnalyticsManager() {}
	
	private static boolean enabled = true;
}
