package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the analytics service's activity tracker: one per process, recording the start
 * and stop of each screen through its tracker.
 */
public final class EasyTracker {
	private static final EasyTracker instance = new EasyTracker();
	private Tracker tracker;

	public static EasyTracker getInstance() {
		return instance;
	}

	/** Sets the tracker up for the application. */
	public void setContext(Context context) {
		tracker = GoogleAnalytics.getInstance(context).getTracker("activities");
	}

	public void activityStart(Activity activity) {
		setContext(activity);
		tracker.sendView(activity.getClass().getName() + " start");
	}

	public void activityStop(Activity activity) {
		setContext(activity);
		tracker.sendView(activity.getClass().getName() + " stop");
	}

	public Tracker getTracker() {
		return tracker;
	}
}
