package com.quanetix.brateria.extra_activities;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import base.HostActivity;

public class FullImageViewActivity extends HostActivity {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(8192, 8192);
        this.setContentView(2131558454);
        final ImageView imageView = (ImageView)this.findViewById(2131362221);
        // The "url" extra goes straight to Glide. Any exception from the load call is ignored,
        // which leaves the image empty.
        final String stringExtra = this.getIntent().getStringExtra("url");
        try {
            Glide.with(this).load(stringExtra).into(imageView);
        } catch (Exception ex) {}
    }
}
