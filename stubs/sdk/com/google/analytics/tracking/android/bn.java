package com.google.analytics.tracking.android;

/**
 * Stand-in for the analytics tracker: each call records a hit through its service object.
 */
public final class bn {
	private final ap service;
	private final String id;
	private boolean anonymizeIp;
	private String appVersion;

	bn(ap analytics, String propertyId) {
		service = analytics;
		id = propertyId;
	}

	public void a(boolean anonymize) {
		anonymizeIp = anonymize;
	}

	public void b(String version) {
		appVersion = version;
	}

	/** A screen view. */
	public void c(String name) {
		service.record(id + " screen " + name);
	}

	/** An event; label and value may be null. */
	public void a(String category, String action, String label, Long value) {
		service.record(id + " event " + category + "/" + action + "/" + label + "/" + value);
	}
}
