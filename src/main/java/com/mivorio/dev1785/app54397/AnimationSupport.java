/*
 * Reads the device's animator duration scale to decide whether view animations should run.
 */
package com.mivorio.dev1785.app54397;

import android.app.Activity;
import android.provider.Settings;

final class AnimationSupport {
	/**
	 * View animations run unless the user has switched animations off on the device.
	 */
	static boolean isSupported(Activity activity) {
		// When the setting is absent, the default of 1.0 counts as on, and only a scale of exactly
		// zero counts as off.
		return Settings.Global.getFloat(activity.getContentResolver(),
				Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) != 0.0f;
	}
}
