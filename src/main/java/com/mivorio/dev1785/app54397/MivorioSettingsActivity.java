/*
 * Shows the settings screen, leaving its preferences to AnalyticsHelper.setupAnalyticsPreferences,
 * and reports the screen to analytics between onStart and onStop.
 */
package com.mivorio.dev1785.app54397;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

/**
 * The settings screen: the analytics opt-out box while tracking is on.
 */
public final class MivorioSettingsActivity extends SherlockPreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No preference XML is loaded here; every preference comes from AnalyticsHelper.
		AnalyticsHelper.setupAnalyticsPreferences(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The screen is reported under the name "Settings".
		AnalyticsHelper.startActivityTracking(this, "Settings");
	}

	@Override
	protected void onStop() {
		AnalyticsHelper.stopActivityTracking(this);
		super.onStop();
	}
}
