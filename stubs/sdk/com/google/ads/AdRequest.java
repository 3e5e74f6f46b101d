package com.google.ads;

/**
 * Stand-in for the ad service's request; only its error codes are used.
 */
public final class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}
}
