/*
 * Shows the signed-in user's purchased subjects in a vertical list, with a white back arrow and a
 * custom title in the toolbar. onCreate attaches a CourseContentAdapter built over the shared
 * courses list. It then asks once for the user's MyCourses purchase entries, sorted by orderKey.
 * The ResultListener that receives the answer is given this activity, whose public fields hold the
 * list, adapter, database reference and empty-state layout.
 */
package com.quanetix.brateria.general_activities;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import base.HostActivity;

import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;

import repository.CouponRepository;

import app.firebase.ResultListener;

import app.courses.CourseContentAdapter;
import app.model.SubjectModel;

import app.listeners.ActivityClickListener;

public class MyCoursesActivity extends HostActivity {
    /**
     * This same instance is handed to the adapter, so it must be changed in place and never
     * replaced, or the adapter would keep showing the old list.
     */
    public final ArrayList<SubjectModel> courses = new ArrayList<>();
    public CourseContentAdapter adapter;
    public DatabaseReference databaseRef;
    public LinearLayout emptyLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_courses);

        final RecyclerView recyclerView = findViewById(R.id.my_courses_recycler_view);
        emptyLayout = findViewById(R.id.my_course_empty);
        final Toolbar toolbar = findViewById(R.id.my_courses_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);

        // The back icon is tinted white with SRC_ATOP, which keeps the icon's shape but replaces
        // its colour, before it becomes the up indicator.
        Drawable drawable = getResources().getDrawable(R.drawable.back_icon);
        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 2));

        final LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflateTitle is given the inflater, the title layout and the action bar, and returns the
        // view with id title_text, which is cast to TextView to hold the screen title.
        final TextView title = (TextView) CouponRepository.inflateTitle(inflater, R.layout.title_bar_layout, null, actionBar, R.id.title_text);
        title.setText(R.string.my_courses);

        databaseRef = FirebaseDatabase.getInstance().getReference();

        // The query below reads the UID from this user without a check, so this screen expects a
        // signed-in user when it opens.
        final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is attached before any data arrives, so the list starts out empty.
        adapter = new CourseContentAdapter(this, courses);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);

        // The path is Data/Purchases/MyCourses/<uid>, with children ordered by their orderKey
        // child. A single-value listener fires once with the current children and is then removed,
        // so later changes are not pushed to this screen.
        CouponRepository.childPath(databaseRef, "Data", "Purchases", "MyCourses")
                .child(firebaseUser.getUid()).orderByChild("orderKey").addListenerForSingleValueEvent(new ResultListener(this, 24));
    }
}
