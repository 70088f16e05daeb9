/*
 * Lists a subject's additional videos, loading the first page of ten from Firebase Realtime
 * Database and preloading images with Glide while the user scrolls. onCreate takes the
 * SubjectModel from the intent, measures the display and builds the toolbar with the subject name
 * as its title. It gives AdditionalVideosAdapter the videos list plus the screen height and width.
 * The first query, under Data/Videos/AdditionalVideos/classId/subjectId and ordered by orderKey,
 * reports to a VideoListListener. The adapter's own listener is an AdditionalVideosListener, and a
 * second VideoListListener feeds the RecyclerViewPreloader.
 */
package com.quanetix.brateria.general_activities;

import app.callbacks.ClickHandler2;

import app.courses.AdditionalVideosAdapter;

import app.listeners.AdditionalVideosListener;
import app.listeners.VideoListListener;

import app.model.SubjectModel;

import com.bumptech.glide.util.FixedPreloadSizeProvider;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import base.HostActivity;

import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;

import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;

import repository.CouponRepository;
import androidx.recyclerview.widget.DividerItemDecoration;

import runnables.PostedRunnable;

public class AdditionalVideosActivity extends HostActivity {
    public final ArrayList videos=new ArrayList<>();
    public SubjectModel subjectModel;
    public AdditionalVideosAdapter videosAdapter;
    public DatabaseReference database;
    public String lastKey;
    private final ArrayList videoModels=new ArrayList<>();
    public int currentPage=0;
    public boolean isLoading=false;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_videos);
        Point point = new Point();
        // getSize reports the app's usable display area in pixels, which may leave out the system
        // bars.
        getWindowManager().getDefaultDisplay().getSize(point);
        int screenWidth = point.x,screenHeight = point.y;
        RecyclerView recyclerView=findViewById(R.id.recyclerview_videos_act);
        Toolbar toolbar = findViewById(R.id.toolbar_videos_act);
        // Required extra: its name, class id and subject id are used without a null check.
        subjectModel = (SubjectModel) getIntent().getSerializableExtra("subjectModel");
        setSupportActionBar(toolbar);
        // Non-null because the toolbar was set as the action bar on the line before.
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setDisplayShowHomeEnabled(true);
        supportActionBar.setDisplayShowCustomEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        upArrow.setColorFilter(getResources().getColor(R.color.deep_blue), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolbar.setNavigationOnClickListener(new ClickHandler2(this, 26));
        // We will set title to TextView with id R.id.title_actionbar_activity
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView actionbarTitle = (TextView) CouponRepository.inflateTitle(inflater, R.layout.actionbar_title_layout, null, supportActionBar, R.id.title_actionbar_activity);
        // Setting subject name as the action bar title
        actionbarTitle.setText(subjectModel.getSubjectName());
        database = FirebaseDatabase.getInstance().getReference();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        videosAdapter = new AdditionalVideosAdapter(this,videos,subjectModel,screenHeight,screenWidth);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(videosAdapter);
        videosAdapter.listener = new AdditionalVideosListener(AdditionalVideosActivity.this);
        if (lastKey==null) {
            CouponRepository.threeLevelChild(database,"Data","Videos","AdditionalVideos")
                    .child(subjectModel.getClassId()).child(subjectModel.getSubjectId())
                    .orderByChild("orderKey").limitToFirst(10).addListenerForSingleValueEvent(new VideoListListener(AdditionalVideosActivity.this));
        } else {
            currentPage=0;
        }
        // Queued on the UI thread, so it runs after onCreate returns.
        recyclerView.post(new PostedRunnable(AdditionalVideosActivity.this, 7));
        // Every preloaded image is requested at 1024 by 768 pixels, whatever the real size of its
        // view.
        FixedPreloadSizeProvider sizeProvider = new FixedPreloadSizeProvider(1024, 768);
        // Passed as the preloader's model provider, so VideoListListener supplies which items and
        // requests to preload.
        VideoListListener preloader = new VideoListListener(AdditionalVideosActivity.this);
        // Preloads up to 10 items ahead in the scroll direction through this activity's Glide
        // request manager.
        recyclerView.addOnScrollListener(new RecyclerViewPreloader(com.bumptech.glide.Glide.with(this), preloader, sizeProvider, 10));

    }
}
