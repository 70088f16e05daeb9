/*
 * Shows one review passed in as a HomeFeedItem extra: an optional image loaded with Glide, then a
 * blocking loading dialog while the review details are read once from the database into a TextView
 * by a CodeCheckListener. The toolbar gets a black back arrow and an empty custom title view. When
 * the extra is missing, only the toolbar is set up.
 */
package com.quanetix.brateria.extra_activities;

import app.callbacks.ClickHandler2;

import app.model.HomeFeedItem;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.quanetix.brateria.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import base.HostActivity;

import androidx.appcompat.app.ActionBar;

import checks.CodeCheckListener;

public class ReviewDetailsActivity extends HostActivity {

    /**
     * Created and shown only when a HomeFeedItem arrives; otherwise it stays null.
     */
    public AlertDialog loadingDialog;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_review_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textView = findViewById(R.id.review_text);
        ImageView img = findViewById(R.id.review_image);
        // Null when the intent has no "reviewModel" extra, which skips the image, the dialog and
        // the database read.
        HomeFeedItem homeFeedItem = (HomeFeedItem) getIntent().getSerializableExtra("reviewModel");
        setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        Drawable back = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        back.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        this.getSupportActionBar().setHomeAsUpIndicator(back);
        toolbar.setNavigationOnClickListener(new ClickHandler2(this, 23));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and given no text here.
        View customTitle = inflater.inflate(R.layout.actionbar_textview, null);
        actionBar.setCustomView(customTitle);
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        if (homeFeedItem != null) {

            // getType() must not return null, since equals is called on it; any other type string,
            // including a different case of "image", hides the image view.
            if (homeFeedItem.getType().equals("image")) {
                // If Glide throws while setting up the load, the exception is dropped and
                // setVisibility(VISIBLE) is skipped, so the view keeps the visibility it had.
                try {
                    Glide.with(img.getContext()).load(homeFeedItem.getImageUrl()).into(img);
                    img.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            } else {
                img.setVisibility(View.GONE);
            }

            @SuppressLint("InflateParams") View dialogLayout = android.view.View.inflate(this, R.layout.loading_dialog, null);
            AlertDialog.Builder dailogBuilder = new AlertDialog.Builder(this);
            dailogBuilder.setView(dialogLayout);
            // Not cancelable, so back press and outside touches cannot close it; onCreate never
            // dismisses it.
            dailogBuilder.setCancelable(false);
            loadingDialog = dailogBuilder.create();
            loadingDialog.show();
            loadingDialog.show();
            // Reads Data/Info/Home/Reviews/Details/<reviewId> once; the listener receives this
            // activity and the TextView.
            ref.child("Data").child("Info").child("Home").child("Reviews").child("Details").child(homeFeedItem.getReviewId()).addListenerForSingleValueEvent(new CodeCheckListener(18, this, textView, false));
        }
    }
}
