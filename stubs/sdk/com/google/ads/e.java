package com.google.ads;

/**
 * Stand-in for the ad service's error codes.
 */
public enum e {
	NO_FILL
}
