package com.google.ads;

/**
 * Stand-in for the ad service's banner listener.
 */
public interface AdListener {
	/** An ad was received. */
	void onReceiveAd();

	/** No ad was received. */
	void onFailedToReceiveAd(AdRequest.ErrorCode error);

	/** The user left the app through the ad. */
	void onLeaveApplication();
}
