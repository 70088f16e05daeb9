/*
 * Lists guide videos in a vertical RecyclerView, starting with a one-time read of the first ten
 * Data/Others/GuideVideos entries by orderKey. Two separate GuideVideoLoader instances are used,
 * one as the adapter's loadMoreListener and one as the listener for that first read. Glide
 * preloads thumbnails while scrolling, with GuideThumbnailProvider supplying the models.
 */
package com.quanetix.brateria.extra_activities;

import app.callbacks.ClickHandler2;
import app.courses.SolutionsAdapter;
import app.tasks.ActionRunner;
import app.ui.GuideThumbnailProvider;
import app.ui.GuideVideoLoader;

import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;

import com.bumptech.glide.util.FixedPreloadSizeProvider;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import base.HostActivity;

import com.quanetix.brateria.R;
import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;

import repository.CouponRepository;

public class GuideActivity extends HostActivity {

    public DatabaseReference databaseRef;
    public String savedId;
    public SolutionsAdapter adapter;
    /**
     * Backing list given to SolutionsAdapter; it is final, so the adapter keeps the same list.
     */
    public final ArrayList items = new ArrayList<>();
    public int position = 0;
    public boolean loading = false;

    public GuideActivity() {
        new ArrayList<>();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.guide_recycler);
        Toolbar toolbar = (Toolbar) findViewById(R.id.guide_toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setDisplayShowHomeEnabled(true);
        supportActionBar.setDisplayShowCustomEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_up_arrow);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolbar.setNavigationOnClickListener(new ClickHandler2(this, 21));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView customView = (TextView) CouponRepository.inflateTitle(inflater, R.layout.actionbar_title_view, null, supportActionBar, R.id.actionbar_title_text);
        customView.setText(R.string.guide);
        databaseRef = FirebaseDatabase.getInstance().getReference();
        recyclerView.setHasFixedSize(false);
        android.graphics.Point size = new android.graphics.Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;
        // Screen height is passed before width, in the same order ExpertsReviewActivity uses.
        adapter = new SolutionsAdapter(this, items, height, width);
        // Orientation 1 is LinearLayoutManager.VERTICAL.
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this, 1, false));
        recyclerView.setAdapter(adapter);
        adapter.loadMoreListener = new GuideVideoLoader(this);
        // If savedId is already set, position is reset to 0 and no first read is made.
        if (savedId != null) {
            position = 0;
        } else {
            // The single-value listener fires once with the ten lowest orderKey entries and does
            // not follow later changes.
            databaseRef.child("Data/Others/GuideVideos").orderByChild("orderKey").limitToFirst(10).addListenerForSingleValueEvent(new GuideVideoLoader(this));
        }
        // post queues ActionRunner code 22 on the UI thread, so it runs after onCreate returns.
        recyclerView.post(new ActionRunner(this, 22));
        // Builds a RecyclerViewPreloader from Glide's request manager, the thumbnail provider and the
        // size provider, and hands it to the RecyclerView.
        final FixedPreloadSizeProvider sizeProvider = new FixedPreloadSizeProvider(1024, 768);
        final GuideThumbnailProvider modelProvider = new GuideThumbnailProvider(this);
        // 10 is how many items beyond the visible ones the preloader fetches.
        final RecyclerViewPreloader preloader = new RecyclerViewPreloader(Glide.with(this), modelProvider, sizeProvider, 10);
        recyclerView.addOnScrollListener(preloader);
    }
}
