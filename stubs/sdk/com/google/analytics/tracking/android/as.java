package com.google.analytics.tracking.android;

/**
 * Stand-in for the analytics service's opt-out callback.
 */
public interface as {
	void a(boolean optedOut);
}
