/*
 * Shows the stored entries in a ViewPager of FeedFragments and keeps them current as RssService
 * writes new rows. onCreate queries the provider at once, registers an observer that re-queries on
 * every change, then starts RssService with the feed URL. Each re-query swaps the pager's cursor
 * and rebuilds the menu. The share item reads the current page's link, is hidden through the
 * AvailabilityCheck when there is none, and gets a fresh intent whenever the menu is prepared.
 */
package com.mivorio.dev1785.app54397;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The RSS section: pages through the feed's entries, newest first, and shares the one on screen.
 */
public final class Rss1800 extends SherlockFragmentActivity implements AvailabilityCheck {
	/**
	 * The id of the share item, which onPrepareOptionsMenu uses to find it.
	 */
	static final int MENU_SHARE = 1;

	private ViewPager pager;
	private EntryPagerAdapter adapter;
	private ShareActionProvider shareProvider;
	/**
	 * A Handler made here binds to the main thread's looper, so onChange and its re-query run on
	 * the UI thread.
	 */
	private final ContentObserver entriesObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			showEntries();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss);
		pager = (ViewPager) findViewById(R.id.rss_pager);
		adapter = new EntryPagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				supportInvalidateOptionsMenu();
			}
		});
		// true also delivers changes for URIs below CONTENT_URI; the provider itself always
		// notifies CONTENT_URI.
		getContentResolver().registerContentObserver(EntriesProvider.CONTENT_URI, true, entriesObserver);
		// Entries stored by earlier runs show at once, before the service fetches anything.
		showEntries();
		// The service is started on every onCreate, so each new instance of the screen refetches
		// the feed.
		startService(new Intent(this, RssService.class).setData(Uri.parse(getString(R.string.rss_feed_url))));
	}

	private void showEntries() {
		// Newest pubdate first; rows with equal pubdate text fall back to the later _id first.
		Cursor old = adapter.swapCursor(getContentResolver().query(EntriesProvider.CONTENT_URI, null, null, null,
				"pubdate DESC, _id DESC"));
		// The cursor handed back is closed here, and null is skipped.
		if (old != null) {
			old.close();
		}
		// Rebuilds the menu so the share item's visibility follows the new rows.
		supportInvalidateOptionsMenu();
	}

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsHelper.startActivityTracking(this, "RSS");
	}

	@Override
	protected void onStop() {
		AnalyticsHelper.stopActivityTracking(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The observer is unregistered only here, so entries keep reloading while the activity is
		// stopped but not yet destroyed.
		getContentResolver().unregisterContentObserver(entriesObserver);
		super.onDestroy();
	}

	/** The link of the entry on screen, or "" when there is none. */
	private String currentLink() {
		String link = null;
		// Uses the pager's current page as the cursor row; a null cursor, or a position past the
		// last row, gives no link.
		if (adapter.cursor != null && adapter.cursor.moveToPosition(pager.getCurrentItem())) {
			link = adapter.cursor.getString(adapter.cursor.getColumnIndexOrThrow("link"));
		}
		// Turns a missing link into "", the value that isAvailable tests for.
		return link != null ? link : "";
	}

	@Override
	public boolean isAvailable() {
		return !currentLink().equals("");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A new provider is made each time the menu is created, and this activity becomes its
		// availability check.
		shareProvider = new ShareActionProvider(this);
		shareProvider.availabilityCheck = this;
		menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, R.string.share)
				.setActionProvider(shareProvider)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The intent is rebuilt on each prepare, so after a page change it carries the link of the
		// page then on screen, and ShareTargetModel resolves the matching apps again each time.
		shareProvider.setShareIntent(new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, currentLink()));
		menu.findItem(MENU_SHARE).setVisible(shareProvider.isVisible());
		return true;
	}

	/** One FeedFragment for each entry row. */
	static final class EntryPagerAdapter extends CursorFragmentPagerAdapter {
		EntryPagerAdapter(Context context, FragmentManager fm) {
			// Starts with no cursor until showEntries swaps one in.
			super(context, fm, null);
		}

		@Override
		public Fragment createFragment(Context context, Cursor cursor) {
			return FeedFragment.newInstance(cursor);
		}
	}
}
