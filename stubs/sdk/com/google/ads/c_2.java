package com.google.ads;

/**
 * Stand-in for the ad service's banner listener.
 */
public interface c_2 {
	/** An ad was received. */
	void a();

	/** No ad was received. */
	void a(e error);

	/** The user left the app through the ad. */
	void b();
}
