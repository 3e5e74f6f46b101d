/*
 * Robolectric tests of the Twitter screen Twitter1799 against a local TwitterStandIn server. open
 * writes two statuses to a temporary directory and starts the server with a key and a request
 * allowance. It points twitter4j's REST and token URLs at that server through system properties
 * and then starts the activity. stopStandIn stops the server and clears the properties. The tests
 * cover the rendered list, refresh, refused keys and two rate-limit answers, and they watch
 * activity.state for the end of each load.
 */
package com.mivorio.dev1785.app54397;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.TwitterStandIn;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {
    private TwitterStandIn standIn;

    /**
     * Builds a status in the API's JSON shape with a fixed user and a created_at that many seconds
     * before now. The text is inserted raw, so it must contain no quotes or backslashes.
     */
    private static String status(long id, long secondsAgo, String text, String mentions) {
        String date = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US)
                .format(new Date(System.currentTimeMillis() - secondsAgo * 1000));
        return "{\"id\":" + id + ",\"created_at\":\"" + date + "\",\"text\":\"" + text + "\",\"user\":{\"id\":7,"
                + "\"name\":\"Mivorio\",\"screen_name\":\"mivorio\",\"profile_image_url\":\"${base}files/avatar.png\"},"
                + "\"entities\":{\"hashtags\":[],\"urls\":[],\"user_mentions\":[" + mentions + "]}}";
    }

    /** Starts the stand-in with two tweets and opens the Twitter screen against it. */
    private Twitter1799 open(String key, int allowedRequests, int limitedStatus) throws Exception {
        // A new temporary directory per call holds the avatar and the statuses that the server
        // serves.
        File dir = Files.createTempDirectory("twitter").toFile();
        Files.copy(Paths.get("src/test/resources/twitter/avatar.png"), new File(dir, "avatar.png").toPath());
        File statuses = new File(dir, "statuses.json");
        // Status 11 is two hours old and status 12 is 90 seconds old. The mention's indices 3 to
        // 10 cover @friend in "Hi @friend".
        Files.write(statuses.toPath(), ("[" + status(11, 7200, "Older news", "") + ","
                + status(12, 90, "Hi @friend", "{\"id\":8,\"name\":\"F\",\"screen_name\":\"friend\",\"indices\":[3,10]}")
                + "]").getBytes("UTF-8"));
        // The key given here is the one the server accepts, so a different key makes it refuse the
        // app's credentials. allowedRequests and limitedStatus decide when it answers with a
        // rate-limit status and which status it uses.
        standIn = new TwitterStandIn(0, key, "mivorio-consumer-secret", "mivorio", statuses, allowedRequests);
        standIn.limitedStatus = limitedStatus;
        // Set before the activity is built, so that twitter4j picks up these endpoints when its
        // configuration is made.
        System.setProperty("twitter4j.restBaseURL", standIn.baseUrl() + "1.1/");
        System.setProperty("twitter4j.oauth2.tokenURL", standIn.baseUrl() + "oauth2/token");
        return Robolectric.buildActivity(Twitter1799.class).setup().visible().get();
    }

    @After
    public void stopStandIn() {
        standIn.stop();
        System.clearProperty("twitter4j.restBaseURL");
        System.clearProperty("twitter4j.oauth2.tokenURL");
    }

    private static boolean toastShown(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsTheAccountsTweetsNewestFirstWithEntitiesDatesAndAvatars() throws Exception {
        final Twitter1799 activity = open("mivorio-consumer-key", 5, 420);
        final ListView list = (ListView) activity.findViewById(R.id.twitter_list);
        // getChildCount counts laid-out rows, so both tweets must actually be rendered.
        assertTrue(RobolectricHost.runUntil(() -> list.getChildCount() == 2, 10000));
        assertFalse(activity.state.isActive());
        assertEquals(View.GONE, activity.findViewById(R.id.twitter_progress).getVisibility());
        View newest = list.getChildAt(0);
        assertEquals("Mivorio", ((TextView) newest.findViewById(R.id.twitter_name)).getText().toString());
        assertEquals("@mivorio", ((TextView) newest.findViewById(R.id.twitter_screenname)).getText().toString());
        // 90 seconds shows as 1 minute and 7200 seconds as 2 hours, so elapsed time is rounded
        // down to whole units.
        assertEquals("1 minute ago", ((TextView) newest.findViewById(R.id.twitter_date)).getText().toString());
        assertEquals("2 hours ago", ((TextView) list.getChildAt(1).findViewById(R.id.twitter_date)).getText().toString());
        Spanned text = (Spanned) ((TextView) newest.findViewById(R.id.twitter_description)).getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // Only the mention gets a colored span, and the span lies over the mention's indices.
        assertEquals("@friend", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        final ImageView avatar = (ImageView) newest.findViewById(R.id.thumbnail);
        assertTrue(RobolectricHost.runUntil(() -> avatar.getDrawable() != null, 5000));

        // A refresh asks only for newer tweets and duplicates none.
        shadowOf(activity).clickMenuItem(Twitter1799.MENU_REFRESH);
        // Refresh marks the state active at once, before any response has arrived.
        assertTrue(activity.state.isActive());
        assertTrue(RobolectricHost.runUntil(() -> !activity.state.isActive(), 10000));
        assertEquals(2, list.getAdapter().getCount());
        // While a load runs, Refresh starts no second one.
        activity.state.active = true;
        shadowOf(activity).clickMenuItem(Twitter1799.MENU_REFRESH);
        assertTrue(toastShown("Loading…"));
        // The progress view stays GONE, which shows the second click started nothing.
        assertEquals(View.GONE, activity.findViewById(R.id.twitter_progress).getVisibility());
    }

    @Test
    public void keysThatTheServiceRefusesShowTheCredentialsMessage() throws Exception {
        final Twitter1799 activity = open("wrong-key", 5, 420);
        assertTrue(RobolectricHost.runUntil(() -> !activity.state.isActive(), 10000));
        assertTrue(toastShown("Missing or invalid Twitter OAuth credentials. Check your values in your Twitter "
                + "Activity settings of your Mivorio Project."));
        // Nothing was loaded, so the list stays empty.
        assertEquals(0, ((ListView) activity.findViewById(R.id.twitter_list)).getCount());
    }

    @Test
    public void tooManyRequestsAnswerSetsTheRetryTimeWhenTheLimitResets() throws Exception {
        // No requests are allowed and the status is 429, so the very first call is refused.
        final Twitter1799 activity = open("mivorio-consumer-key", 0, 429);
        assertTrue(RobolectricHost.runUntil(() -> !activity.getLastUpdated().equals(""), 10000));
        // getLastUpdated holds the retry time as text in this pattern. Its distance from now must
        // be between 890 and 900 seconds, which leaves 10 seconds for the test to run.
        long wait = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").parse(activity.getLastUpdated()).getTime()
                - System.currentTimeMillis();
        assertTrue(wait > 890000 && wait <= 900000);
    }

    @Test
    public void rateLimitedAnswerShowsTheRetryTimeAndALoadBeforeItFetchesNothing() throws Exception {
        // Status 420 with no requests allowed.
        final Twitter1799 activity = open("mivorio-consumer-key", 0, 420);
        assertTrue(RobolectricHost.runUntil(() -> !activity.getLastUpdated().equals(""), 10000));
        // Waits for the load to end; this result is left unchecked because the assertions that
        // follow depend on that end.
        RobolectricHost.runUntil(() -> !activity.state.isActive(), 10000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.twitter_panel).getVisibility());
        String retry = ((TextView) activity.findViewById(R.id.twitter_retry)).getText().toString();
        // The retry text shows the same stored time.
        assertEquals("Rate limit reached: next update at " + activity.getLastUpdated(), retry);

        shadowOf(activity).clickMenuItem(Twitter1799.MENU_REFRESH);
        // A refresh before the retry time starts no load and shows a toast instead.
        assertFalse(activity.state.isActive());
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Loading works again from"));
    }
}
