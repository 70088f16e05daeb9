/*
 * Lists expert reviews in a vertical RecyclerView, starting with a one-time query for the first
 * ten entries of Data/Info/Home/Experts/Reviews ordered by orderKey. SolutionsAdapter is built
 * over the reviews list, and its loadMoreListener is an ExpertsReviewLoader. A posted ActionRunner
 * with code 21 runs once onCreate has finished.
 */
package com.quanetix.brateria.extra_activities;

import app.callbacks.ClickHandler2;
import app.courses.SolutionsAdapter;
import app.firebase.ResultListener;
import app.tasks.ActionRunner;
import app.ui.ExpertsReviewLoader;

import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import base.HostActivity;

import com.quanetix.brateria.R;
import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;

import repository.CouponRepository;

public class ExpertsReviewActivity extends HostActivity {

    public SolutionsAdapter adapter;
    /**
     * Backing list passed to SolutionsAdapter in onCreate; it is final, so that reference never
     * changes.
     */
    public final ArrayList reviews = new ArrayList<>();
    public final ArrayList reviewCache = new ArrayList<>();
    public DatabaseReference databaseRef;
    public String selectedId, userId;
    public int position = 0;
    public boolean hasMore = true, loading = false;
    public final ArrayList keys = new ArrayList();

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_experts_review);
        final Toolbar toolbar = (Toolbar)this.findViewById(R.id.experts_review_toolbar);
        final RecyclerView myRecyclerView = (RecyclerView)this.findViewById(R.id.experts_review_recycler);
        this.setSupportActionBar(toolbar);
        final ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        final Drawable drawable = this.getResources().getDrawable(R.drawable.ic_up_arrow);
        drawable.setColorFilter(this.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        this.getSupportActionBar().setHomeAsUpIndicator(drawable);
        toolbar.setNavigationOnClickListener(new ClickHandler2(this, 18));
        final TextView textView = (TextView) CouponRepository.inflateTitle((LayoutInflater)this.getSystemService("layout_inflater"), R.layout.actionbar_title_view, null, actionBar, R.id.actionbar_title_text);
        textView.setText(this.getString(R.string.experts_review));
        this.databaseRef = FirebaseDatabase.getInstance().getReference();
        myRecyclerView.setHasFixedSize(false);
        final Point point = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(point);
        final int x = point.x;
        final int y = point.y;
        // Screen size is passed height first, then width.
        this.adapter = new SolutionsAdapter(this, this.reviews, y, x);
        myRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        myRecyclerView.setAdapter(this.adapter);
        this.adapter.loadMoreListener = new ExpertsReviewLoader(this);
        // If selectedId is already set, only position is reset to 0 and the first-page query is
        // skipped.
        if (this.selectedId != null) {
            this.position = 0;
        } else {
            // limitToFirst(10) takes the ten lowest orderKey values, and the single-value listener
            // fires once without following later changes; results go to ResultListener with code
            // 11.
            CouponRepository.childPath(this.databaseRef, "Data", "Info", "Home", "Experts").child("Reviews").orderByChild("orderKey").limitToFirst(10).addListenerForSingleValueEvent(new ResultListener(this, 11));
        }
        // post queues ActionRunner on the UI thread, so it runs after onCreate returns.
        myRecyclerView.post(new ActionRunner(this, 21));
    }

}
