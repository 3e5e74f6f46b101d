package com.google.analytics.tracking.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics service object, not the service itself: it sends nothing. Hits are
 * logged and kept in {@link #hits}; the app's opt-out is kept in a preferences file of its own.
 */
public final class GoogleAnalytics {
	/** Every hit recorded since the process started, oldest first. */
	public static final List<String> hits = new ArrayList<String>();

	/** Told the app's current opt-out. */
	public interface AppOptOutCallback {
		void reportAppOptOut(boolean optOut);
	}

	private static GoogleAnalytics instance;
	private final Context context;
	private final SharedPreferences settings;

	private GoogleAnalytics(Context appContext) {
		context = appContext;
		settings = appContext.getSharedPreferences("analytics_service", Context.MODE_PRIVATE);
	}

	/** The one service object of the application. */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.context != appContext) {
			instance = new GoogleAnalytics(appContext);
		}
		return instance;
	}

	/** A tracker that sends to the property id. */
	public Tracker getTracker(String id) {
		return new Tracker(this, id);
	}

	/** Reports the app's current opt-out to the callback. */
	public void requestAppOptOut(AppOptOutCallback callback) {
		callback.reportAppOptOut(settings.getBoolean("opt_out", false));
	}

	/** Sets the app's opt-out; it lasts across restarts. */
	public void setAppOptOut(boolean optOut) {
		settings.edit().putBoolean("opt_out", optOut).commit();
	}

	/** Records a hit unless the app has opted out. */
	void record(String hit) {
		if (!settings.getBoolean("opt_out", false)) {
			synchronized (hits) {
				hits.add(hit);
			}
			Log.i("AnalyticsStandIn", hit);
		}
	}
}
