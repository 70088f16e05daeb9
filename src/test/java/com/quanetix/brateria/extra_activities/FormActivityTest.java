/*
 * Opens the form screen with a banner record read from the database as its extra. It checks that
 * the web view loads the banner's form address with JavaScript switched on.
 */
package com.quanetix.brateria.extra_activities;

import android.content.Intent;
import android.webkit.WebView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.HomeActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.model.InfoBanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FormActivityTest extends AppTest {
    @Test
    public void theBannersFormPageLoads() {
        InfoBanner banner = model("Data/Info/Home/Banner", InfoBanner.class);
        FormActivity form = start(FormActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FormActivity.class).putExtra("infoModel", banner));
        WebView page = form.findViewById(R.id.form_web_view);
        // getLastLoadedUrl is Robolectric's record of the last loadUrl call on the view, so the
        // address is checked without any page being fetched.
        assertEquals("https://example.invalid/forms/scholarship-2027", shadowOf(page).getLastLoadedUrl());
        assertEquals(true, page.getSettings().getJavaScriptEnabled());
    }
}
