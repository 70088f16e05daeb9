/*
 * Shows one instructor's name, photo and about text on a screen with a back-arrow toolbar. The
 * instructor arrives as a serialized TeacherModel in the launching intent. The name and photo are
 * filled from it directly. The about text is read once from the Realtime Database under
 * Others/AboutInstructors/Details/<key>/about. A non-cancelable progress dialog covers the screen
 * from the start of that read until its callback, success or cancel, dismisses it.
 */
package com.quanetix.brateria.general_activities;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.quanetix.brateria.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import app.model.TeacherModel;

public class AboutInstructorActivity extends AppCompatActivity {

    /**
     * Held as a field so the asynchronous database callback can write the loaded about text into
     * it.
     */
    public TextView aboutTextView;
    public AlertDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructor_about);

        TextView nameView = findViewById(R.id.about_teacher_name_view_id);
        aboutTextView = findViewById(R.id.about_teacher_name_about_view_id);
        ImageView profile = findViewById(R.id.about_teacher_profile_view_id);
        Toolbar toolbar = findViewById(R.id.about_instructor_toolbar_id);
        DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference();
        // May be null when the intent carries no teacherModel extra; then only the toolbar is set
        // up and no database read starts.
        TeacherModel info = (TeacherModel) getIntent().getSerializableExtra("teacherModel");

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The built-in title is hidden because the custom toolbar view inflated below shows the
        // instructor's name instead.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        // The navigation arrow closes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { finish(); }
        });

        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = li.inflate(R.layout.single_toolbar_view_layout, null);
        actionBar.setCustomView(customView);

        TextView titleView = customView.findViewById(R.id.single_toolbar_view_id);

        if (info != null) {
            titleView.setText(info.getName());
            nameView.setText(info.getName());
            // Any exception thrown while starting the Glide image load is swallowed, and the
            // profile view keeps its layout content.
            try {
                Glide.with(AboutInstructorActivity.this)
                        .load(info.getProfileImageUrl()).into(profile);
            } catch (Exception e) {}
            View pb = View.inflate(AboutInstructorActivity.this, R.layout.progressbar_layout, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(AboutInstructorActivity.this);
            builder.setView(pb);
            // Not cancelable, so back presses and outside taps do not close it; only the read
            // callbacks below dismiss it.
            builder.setCancelable(false);
            progressDialog = builder.create();
            progressDialog.show();
            progressDialog.show();

            databaseRef.child("Others").child("AboutInstructors").child("Details")
                    .child(info.getKey()).child("about").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override public void onDataChange(DataSnapshot snapshot) {
                            progressDialog.dismiss();
                            // A missing about node leaves the text view with its layout default.
                            if (snapshot.exists()) {
                                String about = snapshot.getValue(String.class);
                                aboutTextView.setText(about);
                            }
                        }
                        @Override public void onCancelled(DatabaseError error) { progressDialog.dismiss(); }
                    });
        }


    }
}
