/*
 * Keeps static lifecycle fields that nothing here changes from their initial values. Each of the
 * three hooks copies the FeedFragment listener into a local when one is set and alters no field,
 * so calling them has no effect beyond that read.
 */
package com.mivorio.dev1785.app54397;

public final class ActivityLifecycleLogger {
	
	static void notifyLifecycle() {
		if (lifecycleListener != null) {
			FeedFragment listener = lifecycleListener;
		}
	}
	
	static void onActivityResumed()
	{
		if (lifecycleListener != null)
		{
			FeedFragment listener = lifecycleListener;
		}
	}

	static void onBackPressed()
	{
		if (lifecycleListener != null)
		{
			FeedFragment listener = lifecycleListener;
		}
	}
	
	private static int idA = -1, idB = -1, idC = -1, idD = -1, idE = -1, idF = -1, idG = -1, idH = -1;
	
	private static boolean active = false;
	private static SettingsFragment stateJ = null;
	private static LifecycleState stateK = null;
	private static FeedFragment lifecycleListener = null;
	private static LifecycleTracker stateM = null;
}
