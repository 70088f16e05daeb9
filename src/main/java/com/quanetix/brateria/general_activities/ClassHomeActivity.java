/*
 * Builds a class home screen from the ClassModel passed in the intent under "classModel". Its
 * class id keys every database path read here. A toolbar with a custom title view gets the class
 * name from a one-time read. A three-column grid shows the class's subjects from a live Firebase
 * query ordered by orderKey, and a horizontal image strip is driven by an InfoAdapter over items,
 * a Glide preloader and scroll listeners. The subject adapter starts listening in onCreate and
 * stops in onDestroy, so those two calls must stay paired.
 */
package com.quanetix.brateria.general_activities;

import app.callbacks.AutoScrollListener;
import app.callbacks.ClickHandler2;
import app.callbacks.TouchResetListener;

import app.model.ClassModel;
import app.model.SubjectModel;

import com.firebase.ui.database.ClassSnapshotParser;
import com.firebase.ui.database.FirebaseArray;
import com.firebase.ui.database.FirebaseRecyclerOptions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import com.google.android.gms.ads.AdRequest;

import base.HostActivity;

import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;

import app.firebase.ResultListener;

import app.courses.InfoAdapter;

import scrolling.AutoScrollRunnable;

import runnables.PostedRunnable;

import app.listeners.AdClickCounter;
import app.listeners.AdInitListener;
import app.listeners.ContentAdapter;
import app.listeners.TextBindingListener;

import app.adapter.MultiTypeAdapter;


import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;

import com.bumptech.glide.util.FixedPreloadSizeProvider;

import checks.CodeCheckListener;

public class ClassHomeActivity extends HostActivity {
    public final Handler handler = new Handler();
    /**
     * Raw list handed to InfoAdapter for the horizontal image strip; it starts empty here.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Created in onCreate with the image RecyclerView and first run through mainHandler 4000 ms
     * later.
     */
    public AutoScrollRunnable autoScrollRunnable;
    public InfoAdapter subjectAdapter;
    /**
     * Kept in a field so that onDestroy can stop the listener started in onCreate.
     */
    private ContentAdapter contentAdapter;
    /**
     * Bound to the main looper, so the auto-scroll runnable posted here runs on the UI thread,
     * where it may touch the RecyclerView.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public int currentPage = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_main_recycler);
        RecyclerView images = findViewById(R.id.imagesrecyclerview);
        RecyclerView rhc = findViewById(R.id.classRecyclerView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        AdView mAdView = findViewById(R.id.adView);
        ClassModel classModel = (ClassModel) getIntent().getSerializableExtra("classModel");
        DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference();
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        // Subjects are laid out three per row; fixed size is off because the item count changes as
        // query results arrive.
        rhc.setLayoutManager(new GridLayoutManager(this, 3));
        rhc.setHasFixedSize(false);

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // The ads SDK is initialised before the banner's first request is built and loaded.
        MobileAds.initialize(this, new AdInitListener());
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        mAdView.loadAd(requestBuilder.build());
        mAdView.setAdListener(new AdClickCounter(0));

        Drawable icon = getResources().getDrawable(R.drawable.ic_back);
        // SRC_ATOP paints white only over the icon's opaque pixels, so the back arrow keeps its
        // shape in the new colour.
        icon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(icon);
        toolbar.setNavigationOnClickListener(new ClickHandler2(this, 29));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent. setCustomView below attaches it to the action bar, which
        // supplies its layout params, hence the suppressed lint warning.
        @SuppressLint("InflateParams") View viewActionBar = inflater.inflate(R.layout.class_title, null);

        actionBar.setCustomView(viewActionBar);
        TextView packageName = viewActionBar.findViewById(R.id.className);
        TextView originalPrice = viewActionBar.findViewById(R.id.originalPrice);

        // Read once rather than watched, so a later change to the class name shows only when the
        // screen is reopened; the target is the className TextView.
        databaseRef.child("Data").child("Classes")
                .child(classModel.getClassId()).child("className")
                .addListenerForSingleValueEvent(new TextBindingListener(packageName, 0));
        Query testCategoryQuery;
        testCategoryQuery = databaseRef.child("Data").child("Subjects")
                .child("ClassSubjects").child(classModel.getClassId()).orderByChild("orderKey");

        // Snapshots are parsed into SubjectModel objects, wrapped in a FirebaseArray over the
        // ordered query and handed to ContentAdapter through FirebaseRecyclerOptions.
        ClassSnapshotParser parser = new ClassSnapshotParser(SubjectModel.class);
        FirebaseArray options = new FirebaseArray(testCategoryQuery, parser);
        FirebaseRecyclerOptions multiTypeAdapter = new FirebaseRecyclerOptions.Builder().setSnapshotArray(options).build();
        ContentAdapter adapter = new ContentAdapter(this, multiTypeAdapter, 0);
        contentAdapter = adapter;
        rhc.setAdapter(adapter);
        // Without this call the grid stays empty. It must be matched by stopListening in
        // onDestroy, or the query listener outlives the activity.
        adapter.startListening();


        // Glide preloads up to 10 strip images ahead of the scroll position at a fixed 1024 by 768
        // size; showListener is passed as the preload model provider.
        FixedPreloadSizeProvider sizeProvider = new FixedPreloadSizeProvider(1024, 768);
        ResultListener showListener = new ResultListener(this, 19);

        images.addOnScrollListener(new RecyclerViewPreloader(com.bumptech.glide.Glide.with(this), showListener, sizeProvider, 10));

        subjectAdapter = new InfoAdapter(this, items);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        images.setLayoutManager(layoutManager);
        images.setAdapter(subjectAdapter);
        images.setHasFixedSize(false);

        autoScrollRunnable = new AutoScrollRunnable(1, this, images);

        // A second scroll listener on the same strip, added alongside the preloader and given the
        // same horizontal layout manager.
        images.addOnScrollListener(new AutoScrollListener(this, layoutManager, 2));

        // registered straight on the view's item touch listener list
        TouchResetListener touchListener = new TouchResetListener(this, 1);
        images.addOnItemTouchListener(touchListener);

        // The first auto-scroll runs 4 s after creation, on the main thread.
        mainHandler.postDelayed(autoScrollRunnable, 4000);

        // View.post queues this on the UI thread, so it runs after onCreate returns.
        images.post(new PostedRunnable(this, 10));

        // The last one-time read fetches the class's info entries, ordered by orderKey, and passes
        // them to CodeCheckListener together with the ClassModel.
        databaseRef.child("Data").child("Info").child("Class").child("Info").
                child(classModel.getClassId()).orderByChild("orderKey").
                addListenerForSingleValueEvent(new CodeCheckListener(22, this, classModel, false));
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that failed before the adapter was assigned.
        if (contentAdapter != null) {
            contentAdapter.stopListening();
        }
        super.onDestroy();
    }
}
