/*
 * Front for two analytics back ends: the EasyTracker singleton and AnalyticsManager, each gated by
 * its own static flag, and both flags start true. Activity, screen and event calls go to whichever
 * back ends are on, and ad events go to both. The user's choice lives in default shared
 * preferences under enable_analytics. Manager calls send nothing until startTracking has given
 * AnalyticsManager a context.
 */
package com.mivorio.dev1785.app54397;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.google.analytics.tracking.android.EasyTracker;

public final class AnalyticsHelper
{
	public static final String PREFS_ENABLE_ANALYTICS = "enable_analytics";
	
	static void startTracking(Context context) {
		if (trackingEnabled) {
			EasyTracker.getInstance().setContext(context);
		}
		if (managerEnabled) {
			AnalyticsManager.getInstance().initialize(context);
		}
	}
	
	/**
	 * On the manager side this sends trackAppStart's event (empty strings, value 0), not a stop
	 * call.
	 */
	static void stopActivityTracking(Activity activity) {
		if (trackingEnabled) {
		   EasyTracker.getInstance().activityStop(activity);
		}
		if (managerEnabled) {
			AnalyticsManager.getInstance().trackAppStart();
		}
	}
	
	static void startActivityTracking(Activity activity, String screenName) {
		if (trackingEnabled) {
			EasyTracker.getInstance().activityStart(activity);
		}
		if (managerEnabled) {
			AnalyticsManager.getInstance().trackScreen(screenName);
		}
	}

	/**
	 * True if either back end is on; setupAnalyticsPreferences uses it to decide whether the
	 * setting appears.
	 */
	static boolean isTrackingEnabled() {
		return trackingEnabled || managerEnabled;
	}

	static void trackScreen(String name) {
		if (trackingEnabled) {
			EasyTracker.getInstance().getTracker().sendView(name);
		}
	}	
	
	static void trackManagerScreen(String name) {
		if (managerEnabled) {
			AnalyticsManager.getInstance().sendScreenView(name);
		}
	}
	
	static void trackEvent(String category, String action, String label) {
		if (trackingEnabled) {
			EasyTracker.getInstance().getTracker().sendEvent(category, action,label, null);
		}
	}
	
	static void trackManagerEvent(String category, String action, String label) {
		if (managerEnabled) {
			AnalyticsManager.getInstance().trackEvent(category, action, label, null);
		}
	}
	
	/**
	 * Defaults to true when the key was never written, and gives false for a null context or null
	 * prefs.
	 */
	static boolean isAnalyticsEnabled(Context context)
	{
		boolean enabled = false;
		if (context != null)
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			if (prefs != null)
			{
				enabled = prefs.getBoolean(PREFS_ENABLE_ANALYTICS, true);
			}
		}
		return enabled;
	}

	static void setAnalyticsEnabled(Context context, boolean enabled)
	{
		if (context != null)
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			if (prefs != null)
			{
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(PREFS_ENABLE_ANALYTICS, enabled);
				// commit writes synchronously on the calling thread.
				editor.commit();
			}
		}
	}
	
	/**
	 * The found preference is cast to CheckBoxPreference, so the XML must declare that key as a
	 * checkbox or the cast throws. setOptOutListener makes GoogleAnalytics report its current
	 * opt-out state, which PrefsCheckBoxSync copies into prefs and the box.
	 * OptOutPreferenceListener passes later toggles on.
	 */
	static void setupAnalyticsPreferences(SherlockPreferenceActivity activity) {
		if (isTrackingEnabled()) {
			activity.addPreferencesFromResource(R.xml.analytics_prefs);
			
			CheckBoxPreference trackingEnabledPref = (CheckBoxPreference) activity.findPreference(PREFS_ENABLE_ANALYTICS);
			if (trackingEnabledPref != null) {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
				if (prefs != null) {
					AnalyticsManager.getInstance().setOptOutListener(new PrefsCheckBoxSync(prefs, trackingEnabledPref));
				}
				trackingEnabledPref.setOnPreferenceChangeListener(new OptOutPreferenceListener());
			}
		}
	}

	/**
	 * EasyTracker gets the label as given, while AnalyticsManager replaces a null label with the
	 * package name. For example, trackAdReceived sends (AdMob, Received, null) to the first and
	 * (AdMob, Received, package name) to the second.
	 */
	static void trackAdEvent(String category, String action, String label) {
		trackEvent(category, action, label);
		trackManagerEvent(category, action, label);
	}
	
	static void trackAdReceived() {
		trackAdEvent("AdMob", "Received", null);
	}
	
	static void trackAdMobClick() {
		trackAdEvent("AdMob", "Clicked", null);
	}
	
	static void trackAdFailed() {
		trackAdEvent("AdMob", "Failed (Nothing Received)", null);
	}
	
	private static boolean trackingEnabled = true;
	private static boolean managerEnabled = true;
}
