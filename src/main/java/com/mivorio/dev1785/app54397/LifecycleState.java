/*
 * Holds one flag that Twitter1799's setLoading sets and clears.
 */
package com.mivorio.dev1785.app54397;

/**
 * Whether a screen's load is running.
 */
final class LifecycleState {
	/**
	 * Starts false, so no load is running before the first refresh.
	 */
	boolean active = false;

	boolean isActive() {
		return active;
	}
}
