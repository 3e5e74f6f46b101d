package com.google.analytics.tracking.android;

/**
 * Stand-in for the analytics tracker: each call records a hit through its service object.
 */
public final class Tracker {
	private final GoogleAnalytics service;
	private final String id;
	private boolean anonymizeIp;
	private String appVersion;

	Tracker(GoogleAnalytics analytics, String propertyId) {
		service = analytics;
		id = propertyId;
	}

	public void setAnonymizeIp(boolean anonymize) {
		anonymizeIp = anonymize;
	}

	public void setAppVersion(String version) {
		appVersion = version;
	}

	/** A screen view. */
	public void sendView(String name) {
		service.record(id + " screen " + name);
	}

	/** An event; label and value may be null. */
	public void sendEvent(String category, String action, String label, Long value) {
		service.record(id + " event " + category + "/" + action + "/" + label + "/" + value);
	}
}
