/*
 * Shows the app account's timeline in a list, merging each fetched batch into a cache keyed by
 * status id and re-sorting the whole list. onCreate and the refresh menu item both run
 * refreshAction. onInactiveState starts a TimelineTask for the tweets newer than the highest
 * cached id. The task reports back through the TwitterTaskListener methods, which clear the
 * loading state, merge results, show errors or drive the retry panel.
 */
package com.mivorio.dev1785.app54397;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import twitter4j.Paging;
import twitter4j.ResponseList;
import twitter4j.Twitter;
import twitter4j.TwitterException;

/**
 * The Twitter section: the timeline of the app's account, newest first.
 */
public final class Twitter1799 extends SherlockActivity implements TwitterTaskListener {
	static final int MENU_REFRESH = 1;

	/** Whether a load is running. */
	final LifecycleState state = new LifecycleState();
	/**
	 * Keyed by status id, so a tweet fetched twice keeps one entry; the same map is also handed to
	 * each TimelineTask.
	 */
	private final ConcurrentHashMap<Long, TweetItem> cache = new ConcurrentHashMap<Long, TweetItem>();
	/**
	 * The adapter's list, rebuilt from the cache after each load.
	 */
	private final ArrayList<TweetItem> tweets = new ArrayList<TweetItem>();
	/**
	 * TwitterActionListener gets this activity, and onCreate and the refresh item both run it.
	 */
	private final ActionCallback refreshAction = new TwitterActionListener(this);
	private TweetAdapter adapter;
	private SlidingPanel retryPanel;
	/**
	 * The retry text last given to setRetryMessage; it is "" until one arrives.
	 */
	private String lastUpdated = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter);
		ListView listView = (ListView) findViewById(R.id.twitter_list);
		adapter = new TweetAdapter(this, tweets, listView);
		listView.setAdapter(adapter);
		retryPanel = (SlidingPanel) findViewById(R.id.twitter_panel);
		// The first load starts as soon as the list exists.
		refreshAction.onAction();
	}

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsHelper.startActivityTracking(this, "Twitter");
	}

	@Override
	protected void onStop() {
		AnalyticsHelper.stopActivityTracking(this);
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_REFRESH, Menu.NONE, R.string.refresh)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_REFRESH) {
			refreshAction.onAction();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** A load is running: no second one starts. */
	void onActiveState() {
		// Only a toast is shown; the state and the running task are left as they are.
		Toast.makeText(this, R.string.loading, Toast.LENGTH_SHORT).show();
	}

	/** Loads the tweets newer than those shown. */
	void onInactiveState() {
		// Page 1, with up to 50 tweets.
		Paging paging = new Paging(1, 50);
		if (!cache.isEmpty()) {
			// Fetches only tweets newer than the newest one held: with cached ids 17 and 42, the
			// since id is 42. An empty cache fetches the latest page.
			paging.setSinceId(Collections.max(cache.keySet()));
		}
		// The state turns active before the task starts, so a refresh in the meantime sees a
		// running load.
		setLoading(true);
		// The screen name becomes args[0] of queryTweets.
		new TimelineTask(cache, this, getString(R.string.twitter_consumer_key),
				getString(R.string.twitter_consumer_secret), paging)
				.execute(new String[] { getString(R.string.twitter_screen_name) });
	}

	private void setLoading(boolean active) {
		state.active = active;
		findViewById(R.id.twitter_progress).setVisibility(active ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onTweetsLoaded(List loaded, HashMap snapshot, boolean append, Paging paging) {
		// Loading ends even when the load failed.
		setLoading(false);
		// A null list, which queryTweets returns after an error, leaves the shown tweets
		// untouched.
		if (loaded != null) {
			for (Object tweet : loaded) {
				TweetItem item = (TweetItem) tweet;
				cache.put(item.getStatusId(), item);
			}
			tweets.clear();
			// The list is rebuilt from the whole cache, so earlier tweets stay shown next to the
			// new ones.
			tweets.addAll(cache.values());
			Collections.sort(tweets, new Comparator<TweetItem>() {
				@Override
				public int compare(TweetItem a, TweetItem b) {
					// The arguments are reversed so that higher ids come first: 42 before 17.
					return Long.compare(b.getStatusId(), a.getStatusId());
				}
			});
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public String getLastUpdated() {
		return lastUpdated;
	}

	@Override
	public void setSinceDate(Date date) {
		// Clears loading too, then shows the date in a toast.
		setLoading(false);
		Toast.makeText(this, getString(R.string.twitter_since, date), Toast.LENGTH_LONG).show();
	}

	@Override
	public void setRetryMessage(String string) {
		// Stored before the check, so getLastUpdated reports "" once the panel is hidden.
		lastUpdated = string;
		// "" hides the retry panel; any other text is filled into twitter_retry and the panel
		// slides in.
		if (string.equals("")) {
			retryPanel.hide();
		} else {
			((TextView) findViewById(R.id.twitter_retry)).setText(getString(R.string.twitter_retry, string));
			retryPanel.show();
		}
	}

	@Override
	public void showError(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	/** Fetches the user timeline of the screen name that it is executed with. */
	static final class TimelineTask extends TwitterTask {
		TimelineTask(ConcurrentHashMap cache, TwitterTaskListener listener, String consumerKey,
				String consumerSecret, Paging page) {
			super(cache, listener, consumerKey, consumerSecret, "", "", page, false);
		}

		@Override
		public List queryTweets(Twitter twitter, String... args) {
			// Stays null if the request fails, which onTweetsLoaded treats as no result.
			ArrayList<TweetItem> items = null;
			try {
				// paging is TwitterTask's field, not a local.
				ResponseList<twitter4j.Status> statuses = twitter.getUserTimeline(args[0], paging);
				items = new ArrayList<TweetItem>();
				for (twitter4j.Status status : statuses) {
					// Each status is wrapped together with its author's profile image URL.
					items.add(new TweetItem(status, status.getUser().getProfileImageURL()));
				}
			} catch (TwitterException ex) {
				// The error goes through TwitterTask's publishError, and the method then returns
				// null.
				publishError(ex);
			}
			return items;
		}
	}
}
