/*
 * Checks that the fourth tile (index 3) on the home screen's materials tab opens DPPActivity with
 * a TestHomeModel whose clickEvent is DPP. It also checks that the DPP screen's layout holds a
 * RecyclerView two levels below the content root.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;

import app.model.TestHomeModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DPPActivityTest extends AppTest {
    @Test
    public void theDppTileOpensItsListScreen() {
        HomeActivity home = start(HomeActivity.class);
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).findViewById(R.id.nav_materials).performClick();
        idle();
        HomeActivityTest.row(home.findViewById(R.id.materials_recycler_view), 3).performClick();
        Intent next = nextStarted();
        assertEquals(DPPActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DPP", ((TestHomeModel) next.getSerializableExtra("testHomeModel")).getClickEvent());
        DPPActivity dpp = start(DPPActivity.class, next);
        ViewGroup content = dpp.findViewById(android.R.id.content);
        // This depends on the nesting: android.R.id.content, then the inflated root, then that
        // root's first child.
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof RecyclerView);
    }
}
