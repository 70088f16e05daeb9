/*
 * Shows the details of one info banner passed in the intent as the Serializable extra "infoModel".
 * It sets up a toolbar with a white back arrow and a custom logo view, and loads the banner image
 * through Glide when the type is "image". It then shows a non-cancelable loading dialog and starts
 * a one-shot read whose node depends on the banner's origin. The result goes to a
 * CodeCheckListener that gets this activity and the description view. Nothing in this class
 * dismisses the dialog, which is held in a public field.
 */
package com.quanetix.brateria.general_activities;

import app.model.InfoBanner;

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

import repository.CouponRepository;

import app.listeners.ActivityClickListener;

public class InfoDetailsActivity extends HostActivity {

    public AlertDialog dialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_details);

        Toolbar toolbar = findViewById(R.id.info_details_toolbar);
        TextView descriptionView = findViewById(R.id.info_details_description);
        ImageView imageView = findViewById(R.id.info_details_image);


        // Null when the extra is absent, and then only the toolbar is set up and no read starts.
        InfoBanner infoBanner = (InfoBanner) getIntent().getSerializableExtra("infoModel");


        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back_arrow_down_side);
        // SRC_ATOP keeps the arrow's shape and paints its opaque pixels white.
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 1));


        LayoutInflater inflater =(LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View customView = inflater.inflate(R.layout.custom_p_logo_view,null);
        actionBar.setCustomView(customView);


        DatabaseReference database = FirebaseDatabase.getInstance().getReference();

        if(infoBanner != null) {

            // getType and getFrom are dereferenced directly, so any banner that gets this far must
            // have both set.
            if(infoBanner.getType().equals("image")) {
                try {
                    Glide.with(imageView.getContext())
                            .load(infoBanner.getImageUrl())
                            .into(imageView);

                    // The view is made visible only after the load call returns; if the call
                    // throws, the visibility stays as the layout set it.
                    imageView.setVisibility(View.VISIBLE);
                } catch (Exception e){
                }

            } else {
                imageView.setVisibility(View.GONE);
            }


            View view = View.inflate(InfoDetailsActivity.this, R.layout.data_loading_popup, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(InfoDetailsActivity.this);
            builder.setView(view);
            // Not cancelable, so neither back presses nor taps outside can dismiss it.
            builder.setCancelable(false);
            dialog = builder.create();
            dialog.show();
            dialog.show();


            DatabaseReference imageDatabase;
            // Origins are matched case-insensitively. Any other value, unknown ones included,
            // falls through to the subject branch, which needs classId, subjectId and infoId.
            if(infoBanner.getFrom().equalsIgnoreCase("home_info")) {

                imageDatabase = CouponRepository.nestedChild(database, "Data", "InfoDetails", "Home")
                        .child(infoBanner.getInfoId());

            } else if (infoBanner.getFrom().equalsIgnoreCase("home_bottom_info")) {
                // Unlike the other branches, no infoId is appended here, so every bottom-info
                // banner reads the same node.
                imageDatabase = CouponRepository.nestedChild(database, "Data", "InfoDetails", "HomeBottomInfo");



            } else if (infoBanner.getFrom().equalsIgnoreCase("live_test_info")) {
                imageDatabase = CouponRepository.nestedChild(database, "Data", "InfoDetails", "LiveTests")
                        .child(infoBanner.getInfoId());

            } else if (infoBanner.getFrom().equalsIgnoreCase("class_info")) {
                imageDatabase = CouponRepository.nestedChild(database, "Data", "InfoDetails", "Class")
                        .child(infoBanner.getClassId()).child(infoBanner.getInfoId());
            } else {
                imageDatabase = CouponRepository.nestedChild(database, "Data", "InfoDetails", "Subject")
                        .child(infoBanner.getClassId()).child(infoBanner.getSubjectId()).child(infoBanner.getInfoId());
            }


            // A single-value read fires its callback once and leaves no listener that has to be
            // removed later.
            imageDatabase.addListenerForSingleValueEvent(new CodeCheckListener(24, this, descriptionView, false));

        }


    }
}
