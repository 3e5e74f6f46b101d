/*
 * Robolectric tests of the app's analytics. Activities record screen hits, and the Settings
 * checkbox switches tracking off and keeps it off for later activity instances. A crash handler
 * records an exception and then passes it on. GoogleAnalytics.hits is a static list shared by the
 * process, so it is cleared before each test. The crash test also changes process-wide state,
 * namely the default uncaught exception handler and AnalyticsManager's appContext, and puts the
 * handler back in a finally block.
 */
package com.mivorio.dev1785.app54397;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.google.analytics.tracking.android.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Before
    public void clearHits() {
        GoogleAnalytics.hits.clear();
    }

    /**
     * Exact string match, so any change in any field of a hit fails the test.
     */
    private static boolean recorded(String hit) {
        return GoogleAnalytics.hits.contains(hit);
    }

    @Test
    public void screensRecordTheirHitsUntilTheBoxIsUntickedAlsoAfterARestart() {
        Robolectric.buildActivity(MivorioDashboardActivity.class).setup();
        // One dashboard start records two hits: one names the activity class and the other names
        // the screen Dashboard under the tracker id.
        assertTrue(recorded("activities screen " + MivorioDashboardActivity.class.getName() + " start"));
        assertTrue(recorded("UA-XXXXXXXX-X screen Dashboard"));

        MivorioSettingsActivity settings = Robolectric.buildActivity(MivorioSettingsActivity.class).setup().visible().get();
        assertTrue(recorded("UA-XXXXXXXX-X screen Settings"));
        CheckBoxPreference box = (CheckBoxPreference) settings.findPreference(AnalyticsHelper.PREFS_ENABLE_ANALYTICS);
        assertTrue(box.isChecked());
        // Clicking the first row toggles the checkbox. The last assertion shows that unticking
        // stores false under that key.
        settings.getListView().performItemClick(settings.getListView().getChildAt(0), 0, 0);
        assertFalse(box.isChecked());

        // Cleared so the next assertion sees only hits from a full dashboard lifecycle and a
        // partial Twitter1799 lifecycle run with analytics off; both must record nothing.
        GoogleAnalytics.hits.clear();
        Robolectric.buildActivity(MivorioDashboardActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(Twitter1799.class).create().start().stop();
        assertEquals(new ArrayList<String>(), GoogleAnalytics.hits);
        assertFalse(AnalyticsHelper.isAnalyticsEnabled(RuntimeEnvironment.getApplication()));

        // The service's opt-out report rewrites a stale preference and the box.
        AnalyticsHelper.setAnalyticsEnabled(RuntimeEnvironment.getApplication(), true);
        // A fresh settings screen is built so that its creation runs the opt-out check, which
        // overrides the true value just stored.
        settings = Robolectric.buildActivity(MivorioSettingsActivity.class).setup().get();
        assertFalse(((CheckBoxPreference) settings.findPreference(AnalyticsHelper.PREFS_ENABLE_ANALYTICS)).isChecked());
        // getBoolean defaults to true, so this passes only if false was actually written back.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean(AnalyticsHelper.PREFS_ENABLE_ANALYTICS, true));
    }

    @Test
    public void aCrashIsRecordedAndStillReachesTheHandlerThatWasThereBefore() throws Exception {
        // Saved so that the finally block can restore the JVM-wide handler for the tests that
        // follow.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> handedOn = new ArrayList<Throwable>();
        // Collects whatever the previous handler receives, so the test can see whether the crash
        // was passed through.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
        // As at the app's first start in this process
        Field appContext = AnalyticsManager.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        // With the field nulled, the next dashboard start behaves like the first start in the
        // process, which wraps the collecting handler set just above.
        appContext.set(AnalyticsManager.getInstance(), null);
        try {
            Robolectric.buildActivity(MivorioDashboardActivity.class).setup();
            IllegalStateException crash = new IllegalStateException("boom");
            // Calling the installed default handler directly acts as an uncaught crash without
            // ending the test thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            // The event carries the current thread's name and the exception's toString, separated
            // by slashes.
            assertTrue(recorded("UA-XXXXXXXX-X event Exception/" + Thread.currentThread().getName() + "/" + crash + "/null"));
            // Exactly one delivery, so each crash is forwarded once to the handler that was
            // replaced.
            assertEquals(1, handedOn.size());
            assertEquals(crash, handedOn.get(0));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
