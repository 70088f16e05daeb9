/*
 * Robolectric tests of the banner details screen. details loads a banner from a database path,
 * sets where it was opened from and starts the screen with it. It then checks that the image shows
 * and the dialog is closed, and returns the description text.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.model.InfoBanner;

import static org.junit.Assert.assertEquals;

public class InfoDetailsActivityTest extends AppTest {
    private static String details(String bannerPath, String from) {
        InfoBanner banner = model(bannerPath, InfoBanner.class);
        // Each origin is paired with a banner stored under its own path, and the test expects the
        // screen to show that same banner's description.
        banner.setFrom(from);
        InfoDetailsActivity page = start(InfoDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InfoDetailsActivity.class).putExtra("infoModel", banner));
        assertEquals(View.VISIBLE, page.findViewById(R.id.info_details_image).getVisibility());
        assertEquals(false, page.dialog.isShowing());
        return ((TextView) page.findViewById(R.id.info_details_description)).getText().toString();
    }

    @Test
    public void aHomeBannerShowsItsImageAndDescription() {
        assertEquals("Admissions for the 2027 batch are open. Join before 31 January to get the Class 10 combo plan at a special price.",
                details("Data/Info/Home/Info/home1", "home_info"));
    }

    @Test
    public void eachOriginReadsItsOwnDescription() {
        assertEquals("The board exam routine for 2027 has been published. Plan your revision with our weekly live tests.",
                details("Data/Info/Home/BottomInfo", "home_bottom_info"));
        assertEquals("Every Sunday at 10 AM: a 30-minute live test. Results and ranks are declared the same day.",
                details("Data/Info/LiveTests/Info/live1", "live_test_info"));
    }
}
