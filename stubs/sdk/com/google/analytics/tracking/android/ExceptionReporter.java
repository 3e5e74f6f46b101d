package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * Stand-in for the analytics service's crash reporter: records an uncaught exception as a hit,
 * then hands it on to the handler that was there before.
 */
public final class ExceptionReporter implements Thread.UncaughtExceptionHandler {
	private final Tracker tracker;
	private final Thread.UncaughtExceptionHandler previous;

	public ExceptionReporter(Tracker crashTracker, GAServiceManager dispatcher, Thread.UncaughtExceptionHandler previousHandler, Context context) {
		tracker = crashTracker;
		previous = previousHandler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable error) {
		tracker.sendEvent("Exception", thread.getName(), error.toString(), null);
		if (previous != null) {
			previous.uncaughtException(thread, error);
		}
	}
}
