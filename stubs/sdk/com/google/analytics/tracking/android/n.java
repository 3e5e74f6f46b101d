package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the analytics service's activity tracker: one per process, recording the start
 * and stop of each screen through its tracker.
 */
public final class n {
	private static final n instance = new n();
	private bn tracker;

	public static n a() {
		return instance;
	}

	/** Sets the tracker up for the application. */
	public void a(Context context) {
		tracker = ap.a(context).a("activities");
	}

	public void a(Activity activity) {
		a((Context) activity);
		tracker.c(activity.getClass().getName() + " start");
	}

	public void b(Activity activity) {
		a((Context) activity);
		tracker.c(activity.getClass().getName() + " stop");
	}

	public bn b() {
		return tracker;
	}
}
