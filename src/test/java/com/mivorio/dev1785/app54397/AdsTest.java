/*
 * Robolectric tests of the dashboard's ad banner. Each test starts the dashboard through its
 * lifecycle up to visible and then inspects R.id.ad_container. GoogleAnalytics.hits is one static
 * list shared by the whole process, so it is emptied before each start and holds only the hits
 * from that start. The tests cover a failed ad request hiding the banner, a click opening a
 * browser or showing a toast when no app can, and the banner's timed removal.
 */
package com.mivorio.dev1785.app54397;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.analytics.tracking.android.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private MivorioDashboardActivity activity;
    private ViewGroup container;

    @Before
    public void startDashboard() {
        // Cleared before the activity is built, because the start itself records the failure
        // event; clearing afterwards would lose the hit asserted below.
        GoogleAnalytics.hits.clear();
        activity = Robolectric.buildActivity(MivorioDashboardActivity.class).setup().visible().get();
        container = (ViewGroup) activity.findViewById(R.id.ad_container);
    }

    @Test
    public void theServicesFailureHidesTheBannerAndRecordsTheEventAndAReceivedAdRecordsItsOwn() {
        assertEquals(1, container.getChildCount());
        View adView = container.findViewById(R.id.ad_view);
        // The banner is already GONE once setup returns, because the ad request fails while the
        // dashboard starts.
        assertEquals(View.GONE, adView.getVisibility());
        // No next network is chosen in this configuration: the container holds the one banner.
        assertEquals(1, container.getChildCount());
        // The whole hit must match exactly: the tracker id, the word event, then the
        // slash-separated fields, the last of which is null.
        assertTrue(GoogleAnalytics.hits.contains("UA-XXXXXXXX-X event AdMob/Failed (Nothing Received)/com.mivorio.dev1785.app54397/null"));

        ((AdFallbackListener) shadowOf(adView).getOnClickListener()).onReceiveAd();
        assertTrue(GoogleAnalytics.hits.contains("UA-XXXXXXXX-X event AdMob/Received/com.mivorio.dev1785.app54397/null"));
    }

    @Test
    public void aClickOnTheBannerOpensTheHouseLinkOrSaysThatNoAppCan() {
        View adView = container.findViewById(R.id.ad_view);
        adView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://www.appbuilder.example", opened.getDataString());

        // From here on, starting an activity needs an app registered for the intent, and none is,
        // so the second click throws ActivityNotFoundException from UrlOpener and the activity
        // shows the toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        adView.performClick();
        assertEquals("Error loading URL", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBannerSlidesAwayTwentySecondsAfterItAppears() {
        View banner = container.getChildAt(0);
        // idleFor advances the main looper's clock and runs what falls due; at 19 s nothing has
        // started yet, so there is no animation and the banner is still visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertNull(banner.getAnimation());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Two more seconds pass the 20 s mark, and by 21 s the slide-out has run and left the
        // banner GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, banner.getVisibility());
    }
}
