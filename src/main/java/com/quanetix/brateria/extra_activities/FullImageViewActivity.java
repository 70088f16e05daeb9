/*
 * Shows the image at the "url" extra full-screen through Glide, in a window marked secure.
 */
package com.quanetix.brateria.extra_activities;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import base.HostActivity;
import com.quanetix.brateria.R;

public class FullImageViewActivity extends HostActivity {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView; FLAG_SECURE blocks screenshots and shows the window blank in
        // recents and on non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        this.setContentView(R.layout.activity_full_image_view);
        final ImageView imageView = (ImageView)this.findViewById(R.id.full_image_view_id);
        final String stringExtra = this.getIntent().getStringExtra("url");
        try {
            Glide.with(this).load(stringExtra).into(imageView);
        } catch (Exception ex) {}
    }
}
