package com.google.analytics.tracking.android;

/**
 * Stand-in for the analytics service's hit dispatcher; it keeps the period and sends nothing.
 */
public final class GAServiceManager {
	private static final GAServiceManager instance = new GAServiceManager();
	private int periodSeconds;

	public static GAServiceManager getInstance() {
		return instance;
	}

	public void setDispatchPeriod(int seconds) {
		periodSeconds = seconds;
	}
}
