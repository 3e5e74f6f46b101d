/*
 * Robolectric tests of the feed screen Rss1800. A loopback HttpServer serves an RSS or Atom
 * document and a PNG, the app stores the entries in EntriesProvider, and a ViewPager shows one
 * fragment per entry. serve must run before openFeed, which waits until the pager holds the
 * expected number of pages. stopServer frees the port after each test. Further tests cover date
 * normalization, xml:base resolution, the share menu, the toast for an unreachable feed and
 * two-finger text zoom.
 */
package com.mivorio.dev1785.app54397;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.fakes.RoboSubMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * Host and port must match the app's rss_feed_url, because serve binds to that URL's port on
     * the loopback address.
     */
    private static final String THUMB = "http://127.0.0.1:18431/thumb.png";
    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads it on every request while the test thread
     * replaces it between fetches.
     */
    private volatile String feed;

    /**
     * link is raw XML, so an empty string leaves the item without a link element. The description
     * is wrapped in CDATA so that its HTML arrives unescaped.
     */
    private static String item(String title, String link, String date, String description) {
        return "<item><title>" + title + "</title>" + link + "<pubDate>" + date + "</pubDate><description><![CDATA["
                + description + "]]></description></item>";
    }

    /**
     * The older item has a link, an image whose src is THUMB, and markup that the app has to
     * reduce to plain text.
     */
    private static final String OLD = item("Old news", "<link>http://127.0.0.1:18431/1.html</link>",
            "Mon, 14 Dec 2026 09:30:00 +0000", "<img src=\"" + THUMB + "\"/><p>Our <b>first</b> version.</p>");
    /**
     * The later GMT time sorts this item first. It has no link and no image, so its page hides the
     * thumbnail.
     */
    private static final String NEW = item("New news", "", "Tue, 15 Dec 2026 18:05:00 GMT", "No link here.");

    /** Serves the feed and its image at the feed URL of the app's settings. */
    private void serve(String items) throws Exception {
        // A minimal RSS 2.0 channel. Because each request reads the field again, a test can change
        // it and the next fetch gets the new text.
        feed = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>T</title>" + items + "</channel></rss>";
        Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.rss_feed_url));
        // Read relative to the working directory, so the tests must run from the module root.
        final byte[] image = Files.readAllBytes(Paths.get("src/main/res/drawable/icon_rss.png"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), url.getPort()), 0);
        server.createContext("/", exchange -> {
            // A path ending in .png gets the image and every other path gets the feed, so one
            // server answers both the feed URL and THUMB.
            byte[] body = exchange.getRequestURI().getPath().endsWith(".png") ? image : feed.getBytes("UTF-8");
            // The body length is known, so the response is sent with a fixed content length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Null when a test never calls serve, as in the unreachable-feed test.
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Waits up to 10 seconds for exactly the given number of pages; any other count fails the
     * assertTrue.
     */
    private static Rss1800 openFeed(final int pages) throws Exception {
        final Rss1800 activity = Robolectric.buildActivity(Rss1800.class).setup().visible().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.rss_pager);
        assertTrue(RobolectricHost.runUntil(() -> pager.getAdapter().getCount() == pages, 10000));
        return activity;
    }

    private static Fragment page(Rss1800 activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.rss_pager);
        // Rebuilds the tag under which the pager registers its fragments, from the pager id and
        // the adapter's item id for that position.
        long id = ((CursorFragmentPagerAdapter) pager.getAdapter()).getItemId(position);
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.rss_pager + ":" + id);
    }

    @Test
    public void pagesThroughTheItemsNewestFirstAndARefetchAddsOnlyTheNewItem() throws Exception {
        serve(OLD);
        Rss1800 first = openFeed(1);
        final View oldPage = page(first, 0).getView();
        assertEquals("Old news", ((TextView) oldPage.findViewById(R.id.feed_title)).getText().toString());
        // The +0000 time comes back in yyyy-MM-dd HH:mm:ss form, which sorts correctly as plain
        // text.
        assertEquals("2026-12-14 09:30:00", ((TextView) oldPage.findViewById(R.id.feed_date)).getText().toString());
        // Tags and the image are removed from the description, and only the visible text is kept.
        assertEquals("Our first version.", ((TextView) oldPage.findViewById(R.id.feed_text)).getText().toString());
        assertTrue(RobolectricHost.runUntil(
                () -> ((ImageView) oldPage.findViewById(R.id.feed_thumbnail)).getDrawable() != null, 5000));

        // NEW now precedes OLD in the served feed, so the second activity's fetch finds exactly
        // one new item.
        feed = feed.replace(OLD, NEW + OLD);
        Rss1800 second = openFeed(2);
        assertEquals("New news", ((TextView) page(second, 0).getView().findViewById(R.id.feed_title)).getText().toString());
        // NEW has no image, so its thumbnail view is GONE.
        assertEquals(View.GONE, page(second, 0).getView().findViewById(R.id.feed_thumbnail).getVisibility());
        // The open page of the old item follows its row to the second position.
        CursorFragmentPagerAdapter adapter = (CursorFragmentPagerAdapter) ((ViewPager) first.findViewById(R.id.rss_pager)).getAdapter();
        assertEquals(2, adapter.getCount());
        // The first activity's old page reports index 1, a real position, so the pager moves that
        // page to the new index.
        assertEquals(1, adapter.getItemPosition(page(first, 1)));
        Cursor rows = first.getContentResolver().query(EntriesProvider.CONTENT_URI, null, null, null, null);
        // Two rows and not three, because the refetch stored OLD only once.
        assertEquals(2, rows.getCount());
        rows.close();
    }

    @Test
    public void readsAtomEntriesByTheirAlternateLinkAndUpdateDate() throws Exception {
        // The server starts with an empty channel and the field is replaced before the activity
        // fetches, so the first request already gets the Atom document.
        serve("");
        feed = "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>T</title><entry><title>Atom news</title>"
                + "<link rel=\"self\" href=\"http://127.0.0.1:18431/self\"/><link href=\"http://127.0.0.1:18431/a.html\"/>"
                + "<updated>2026-12-15T18:05:00Z</updated><summary>Short &lt;i&gt;text&lt;/i&gt;</summary></entry></feed>";
        openFeed(1);
        Cursor rows = RuntimeEnvironment.getApplication().getContentResolver()
                .query(EntriesProvider.CONTENT_URI, null, null, null, null);
        rows.moveToFirst();
        assertEquals("Atom news", rows.getString(rows.getColumnIndexOrThrow("title")));
        // The link without rel is taken and the self link skipped. The updated time becomes the
        // normalized pubdate, and the escaped markup in the summary is unescaped and then
        // stripped.
        assertEquals("http://127.0.0.1:18431/a.html", rows.getString(rows.getColumnIndexOrThrow("link")));
        assertEquals("2026-12-15 18:05:00", rows.getString(rows.getColumnIndexOrThrow("pubdate")));
        assertEquals("Short text", rows.getString(rows.getColumnIndexOrThrow("description")));
        rows.close();
    }

    @Test
    public void anItemsXmlBaseResolvesOnlyRelativeLinks() throws Exception {
        // Item A has an absolute link that its xml:base leaves alone and a relative enclosure.
        // Item B's absolute xml:base resolves its relative link.
        serve("<item xml:base=\"news/\"><title>A</title><link>https://example.org/a.html</link>"
                + "<enclosure url=\"a.png\"/></item><item xml:base=\"https://example.org/blog/\"><title>B</title>"
                + "<link>b.html</link></item>");
        openFeed(2);
        Cursor rows = RuntimeEnvironment.getApplication().getContentResolver()
                .query(EntriesProvider.CONTENT_URI, null, "title = ?", new String[] {"A"}, null);
        rows.moveToFirst();
        assertEquals("https://example.org/a.html", rows.getString(rows.getColumnIndexOrThrow("link")));
        // news/ resolves against the feed URL, and a.png resolves against that, giving a path
        // under the server's news directory.
        assertEquals("http://127.0.0.1:18431/news/a.png", rows.getString(rows.getColumnIndexOrThrow("media_link")));
        rows.close();
        rows = RuntimeEnvironment.getApplication().getContentResolver()
                .query(EntriesProvider.CONTENT_URI, null, "title = ?", new String[] {"B"}, null);
        rows.moveToFirst();
        assertEquals("https://example.org/blog/b.html", rows.getString(rows.getColumnIndexOrThrow("link")));
        rows.close();
    }

    @Test
    public void anUnreachableFeedShowsTheToast() throws Exception {
        // serve is not called here, so nothing listens on the feed port and the fetch fails.
        Robolectric.buildActivity(Rss1800.class).setup();
        assertTrue(RobolectricHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("The feed could not be loaded"));
    }

    @Test
    public void normalizesTheFeedsDateFormsToOneSortableForm() {
        // +0100 is one hour ahead of UTC, so 18:05 becomes 17:05; every output is in UTC.
        assertEquals("2026-12-15 17:05:00", DateUtil.normalizeDate("Tue, 15 Dec 2026 18:05:00 +0100"));
        // Surrounding spaces and a missing weekday are accepted.
        assertEquals("2026-12-15 18:05:00", DateUtil.normalizeDate(" 15 Dec 2026 18:05:00 GMT "));
        assertEquals("2026-12-15 18:05:00", DateUtil.normalizeDate("2026-12-15T18:05:00Z"));
        // The fractional .250 is dropped, and +02:00 takes two hours off, so 18:05 becomes 16:05.
        assertEquals("2026-12-15 16:05:00", DateUtil.normalizeDate("2026-12-15T18:05:00.250+02:00"));
        // A value with only the day part means midnight.
        assertEquals("2026-12-15 00:00:00", DateUtil.normalizeDate("2026-12-15"));
        // Unparseable text still yields a value in the same pattern, so sorting never meets a
        // malformed string.
        assertTrue(DateUtil.normalizeDate("yesterday").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void shareOffersTheAppsForTextAndSendsTheLinkOfTheEntryOnScreen() throws Exception {
        // One app is registered for text/plain send intents, so the share submenu has exactly one
        // entry.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "org.example.mail";
        mail.activityInfo.name = "org.example.mail.Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
        serve(NEW + OLD);
        Rss1800 activity = openFeed(2);
        RoboMenu menu = new RoboMenu(activity);
        // The test builds and prepares the options menu itself on a RoboMenu, so it can inspect
        // the items the activity adds.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        MenuItem share = menu.findItem(Rss1800.MENU_SHARE);
        // Hidden on page 0, because its entry NEW has no link.
        assertFalse(share.isVisible());

        ((ViewPager) activity.findViewById(R.id.rss_pager)).setCurrentItem(1);
        // Preparing again after the move to OLD's page evaluates visibility from the entry now
        // current.
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        assertTrue(share.isVisible());
        RoboSubMenu apps = new RoboSubMenu(activity);
        // The action provider fills the submenu with the resolved send apps.
        share.getActionProvider().onPrepareSubMenu(apps);
        assertEquals(1, apps.size());
        ((RoboMenuItem) apps.getItem(0)).click();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.example.mail.Compose", sent.getComponent().getClassName());
        // The text extra carries OLD's link, since OLD is the entry on screen.
        assertEquals("http://127.0.0.1:18431/1.html", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Builds one MotionEvent with a pointer for each x value, ids counting up from 0, all at y 100
     * with full pressure, and dispatches it to the view. action may carry a pointer index for
     * POINTER_DOWN and POINTER_UP.
     */
    private static void touch(View view, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
            coords[i].pressure = 1;
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the pointer count equals the number of x
        // values.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void spreadingTwoFingersEnlargesTheTextAndPinchingShrinksIt() throws Exception {
        serve(OLD);
        View view = page(openFeed(1), 0).getView();
        TextView text = (TextView) view.findViewById(R.id.feed_text);
        float size = text.getTextSize();
        touch(view, MotionEvent.ACTION_DOWN, 100);
        touch(view, MotionEvent.ACTION_MOVE, 120);
        // A single finger moving leaves the size unchanged, because scaling needs two pointers.
        assertEquals(size, text.getTextSize(), 0.01f);
        // The second pointer lands 100 px from the first.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200);
        touch(view, MotionEvent.ACTION_MOVE, 100, 300);
        // The fingers go from 100 px apart to 200 px apart, and the text size doubles with that
        // ratio.
        assertEquals(size * 2, text.getTextSize(), 0.01f);
        touch(view, MotionEvent.ACTION_MOVE, 100, 200);
        // Back to 100 px apart, the size returns to the original, so the size follows the ratio of
        // the finger distances.
        assertEquals(size, text.getTextSize(), 0.01f);
        // The second finger lifts first and then the first finger, which ends the gesture.
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200);
        touch(view, MotionEvent.ACTION_UP, 100);
    }
}
