/*
 * Builds the dashboard grid, routes its taps and the settings menu item to other screens, and
 * shows a FirstAdNetwork banner under the grid. onCreate wires the grid adapter, the click
 * listener, a layout listener for the columns, and the banner. The lifecycle callbacks start and
 * stop analytics tracking and release the ad networks on pause and on destroy.
 */
package com.mivorio.dev1785.app54397;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The app's start: a grid with one item for each section screen, and the ad banner below it.
 */
public final class MivorioDashboardActivity extends SherlockActivity implements AdapterView.OnItemClickListener {
	/**
	 * The menu item id that onOptionsItemSelected matches on.
	 */
	static final int MENU_SETTINGS = 1;
	/** The section screens, in the order of activity_titles, activity_subtitles and activity_icons. */
	static final Class<?>[] SECTIONS = { Twitter1799.class, Rss1800.class };

	private DashboardGridAdapter adapter;
	/**
	 * One banner lasts for the activity's life and is shown once, from onCreate.
	 */
	private final FirstAdNetwork banner = new FirstAdNetwork();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tracking starts before the layout is set.
		AnalyticsHelper.startTracking(this);
		setContentView(R.layout.mivorio_dashboard);
		GridView gridView = (GridView) findViewById(R.id.gridview);
		adapter = new DashboardGridAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		// GridColumnsLayoutListener gets the activity and runs on the grid's global layout passes.
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new GridColumnsLayoutListener(this));
		// The banner goes into ad_container and slides down when it leaves.
		banner.show(this, (ViewGroup) findViewById(R.id.ad_container), SlideDirection.DOWN);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes SECTIONS directly, so the grid must list exactly as many items as
		// SECTIONS has, in the same order; position 1 opens Rss1800.
		startActivity(new Intent(this, SECTIONS[position]));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_SETTINGS, Menu.NONE, R.string.settings);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_SETTINGS) {
			startActivity(new Intent(this, MivorioSettingsActivity.class));
			return true;
		}
		// Any other item goes to the default handling.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsHelper.startActivityTracking(this, "Dashboard");
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityLifecycleLogger.onActivityResumed();
	}

	@Override
	protected void onPause() {
		// The networks are released before the superclass pauses.
		AdFallbackChain.releaseNetworksOnPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		AnalyticsHelper.stopActivityTracking(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The adapter is released before the networks and before the superclass teardown.
		adapter.release();
		AdFallbackChain.releaseNetworksOnDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		ActivityLifecycleLogger.onBackPressed();
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The adapter reloads its resources for the new configuration without the grid being
		// rebuilt.
		adapter.updateResources(this);
	}
}
