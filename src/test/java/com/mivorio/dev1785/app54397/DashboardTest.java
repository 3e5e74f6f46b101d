/*
 * Robolectric tests of the dashboard grid. They cover the two sections with their titles,
 * subtitles and icons that load later, the column count chosen from the device qualifiers, and the
 * activities opened by a tap or by the Settings menu item. Each test builds a fresh visible
 * dashboard through start and reads the started intents from the activity's shadow.
 */
package com.mivorio.dev1785.app54397;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private static MivorioDashboardActivity start() {
        return Robolectric.buildActivity(MivorioDashboardActivity.class).setup().visible().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xhdpi")
    public void showsEachSectionWithItsIconInTwoColumnsOnAPhoneAndOpensTheTappedOne() throws Exception {
        MivorioDashboardActivity activity = start();
        final GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // Two sections laid out in two columns at 360 dp wide; the tablet test expects three
        // columns at 1280 dp.
        assertEquals(2, grid.getCount());
        assertEquals(2, grid.getNumColumns());
        View twitter = grid.getChildAt(0);
        View news = grid.getChildAt(1);
        assertEquals("Twitter", ((TextView) twitter.findViewById(R.id.dashboard_title)).getText().toString());
        assertEquals("Latest tweets", ((TextView) twitter.findViewById(R.id.dashboard_subtitle)).getText().toString());
        assertEquals("News", ((TextView) news.findViewById(R.id.dashboard_title)).getText().toString());
        // A section with no subtitle hides the view entirely rather than showing empty text.
        assertEquals(View.GONE, news.findViewById(R.id.dashboard_subtitle).getVisibility());
        final ImageView icon = (ImageView) news.findViewById(R.id.dashboard_thumbnail);
        // The icon arrives asynchronously, so services and the main looper keep running for up to
        // 5 seconds until a drawable is set.
        assertTrue(RobolectricHost.runUntil(() -> icon.getDrawable() != null, 5000));

        for (int position = 0; position < 2; position++) {
            grid.performItemClick(grid.getChildAt(position), position, position);
            // The started class must be the SECTIONS entry at the same index, so the grid order
            // follows that array.
            assertEquals(MivorioDashboardActivity.SECTIONS[position].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void showsThreeColumnsOnATablet() {
        assertEquals(3, ((GridView) start().findViewById(R.id.gridview)).getNumColumns());
    }

    @Test
    public void settingsMenuItemOpensTheSettingsScreen() {
        MivorioDashboardActivity activity = start();
        shadowOf(activity).clickMenuItem(MivorioDashboardActivity.MENU_SETTINGS);
        assertEquals(MivorioSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
