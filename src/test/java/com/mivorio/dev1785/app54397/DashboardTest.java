package com.mivorio.dev1785.app54397;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Test
    public void showsSectionsAndOpensTheTappedOne() {
        MivorioDashboardActivity activity = Robolectric.buildActivity(MivorioDashboardActivity.class).setup().visible().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        assertEquals(2, grid.getCount());
        TextView title = (TextView) grid.getChildAt(1).findViewById(R.id.dashboard_title);
        assertEquals("News", title.getText().toString());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Rss1800.class.getName(), next.getComponent().getClassName());
    }
}
