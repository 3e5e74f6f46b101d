/*
 * Maps the analytics checkbox to the opt-out flag by inverting it: checked means not opted out.
 * Returning true lets the preference save.
 */
package com.mivorio.dev1785.app54397;

import android.preference.Preference;

final class OptOutPreferenceListener implements Preference.OnPreferenceChangeListener {

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		final boolean optOut = !((Boolean)newValue);
		AnalyticsManager.getInstance().setOptOut(optOut);
		return true;
	}
}
