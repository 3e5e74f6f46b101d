/*
 * Applies a reported opt-out state to the settings screen. It commits the inverse under the
 * analytics preference key and sets the checkbox to match, so optedOut true writes false and
 * unchecks the box.
 */
package com.mivorio.dev1785.app54397;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;

final class PrefsCheckBoxSync implements OptOutListener {

	final SharedPreferences preferences;
	final CheckBoxPreference checkBox;
	
	PrefsCheckBoxSync(SharedPreferences prefs, CheckBoxPreference checkBoxPreference) {
		preferences = prefs;
		checkBox = checkBoxPreference;
	}
	
	@Override
	public final void onOptOutChanged(boolean optedOut) {
		SharedPreferences.Editor editor = preferences.edit();
		final boolean enableAnalytics = !optedOut;
		editor.putBoolean(AnalyticsHelper.PREFS_ENABLE_ANALYTICS, enableAnalytics);
		editor.commit();
		checkBox.setChecked(enableAnalytics);
	}
}
