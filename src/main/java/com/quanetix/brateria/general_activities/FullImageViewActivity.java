/*
 * Shows the image at the 'url' intent extra full screen through Glide, in a window marked secure.
 */
package com.quanetix.brateria.general_activities;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.quanetix.brateria.R;

public class FullImageViewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window and hides its content
        // in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_full_image_view);
        ImageView fullImageView = findViewById(R.id.full_image_view_id);
        String imageUrl = getIntent().getStringExtra("url");

        try {
            Glide.with(this).load(imageUrl).into(fullImageView);
        } catch (Exception e) {
            // Image loading failures are ignored
        }
    }
}
