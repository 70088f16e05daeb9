/*
 * Opens the page URL from the InfoBanner in the serializable "infoModel" extra in a WebView with
 * JavaScript and automatic image loading on.
 */
package com.quanetix.brateria.extra_activities;

import app.model.InfoBanner;

import android.os.Bundle;
import android.webkit.WebView;

import base.HostActivity;
import com.quanetix.brateria.R;

public class FormActivity extends HostActivity {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_form);
        final WebView webView = (WebView)this.findViewById(R.id.form_web_view);
        final InfoBanner infoBanner = (InfoBanner)this.getIntent().getSerializableExtra("infoModel");
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // 0 is View.SCROLLBARS_INSIDE_OVERLAY, so scrollbars draw over the content without extra
        // padding.
        webView.setScrollBarStyle(0);
        webView.loadUrl(infoBanner.getWebPageUrl());
    }

}
