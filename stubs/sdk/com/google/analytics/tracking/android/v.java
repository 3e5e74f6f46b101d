package com.google.analytics.tracking.android;

/**
 * Stand-in for the analytics service's hit dispatcher; it keeps the period and sends nothing.
 */
public final class v {
	private static final v instance = new v();
	private int periodSeconds;

	public static v a() {
		return instance;
	}

	public void a(int seconds) {
		periodSeconds = seconds;
	}
}
