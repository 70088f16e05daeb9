/*
 * Checks that the second tile of the home screen's materials tab opens the test-series screen, and
 * that this screen shows exactly one view with the text "Test series".
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class AllTestSeriesActivityTest extends AppTest {
    /** The materials tab's "TestSeries" tile opens the (still empty) test-series screen. */
    @Test
    public void materialsTileOpensIt() {
        HomeActivity home = start(HomeActivity.class);
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).findViewById(R.id.nav_materials).performClick();
        idle();
        HomeActivityTest.row((RecyclerView) home.findViewById(R.id.materials_recycler_view), 1).performClick();
        Intent next = nextStarted();
        assertEquals(AllTestSeriesActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is reused to open the screen, so it is launched exactly as the tile
        // would launch it.
        AllTestSeriesActivity screen = start(AllTestSeriesActivity.class, next);
        ArrayList<View> title = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the words, ignoring case;
        // exactly one view must match.
        screen.getWindow().getDecorView().findViewsWithText(title, "Test series", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
    }
}
