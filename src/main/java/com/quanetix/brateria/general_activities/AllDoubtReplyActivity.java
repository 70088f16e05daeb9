/*
 * Shows the signed-in user's doubt replies from Firebase Realtime Database in a RecyclerView with
 * a custom toolbar title. onCreate sizes the DoubtsAdapter to the screen, using the width as the
 * content width and the height as the image height limit. It sets a DoubtRepliesListener as the
 * adapter's pageLoader. When a user is signed in, the first ten replies under
 * Data/Doubts/DoubtReplies/uid, ordered by orderKey, are read once into another
 * DoubtRepliesListener. Without a user no query runs and the list stays empty. A PostedRunnable
 * then runs on the UI thread after onCreate.
 */
package com.quanetix.brateria.general_activities;

import app.callbacks.ClickHandler2;

import app.courses.DoubtsAdapter;

import app.listeners.DoubtRepliesListener;

import app.model.ClassModel;

import android.app.AlertDialog;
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
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import base.HostActivity;

import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;

import repository.CouponRepository;
import androidx.recyclerview.widget.DividerItemDecoration;

import runnables.PostedRunnable;

// This activity is for "All doubts reply" feature of app
public class AllDoubtReplyActivity extends HostActivity {
    public DoubtsAdapter repliesAdapter;
    public final ArrayList replies=new ArrayList<>();
    public DatabaseReference database;
    /**
     * The page index a fresh activity starts from.
     */
    public static final int DEFAULT_OFFSET = 0;
    public int currentPage=DEFAULT_OFFSET;
    /**
     * Starts true, so more replies are assumed to exist until something sets it to false.
     */
    public boolean hasMore = true;
    public boolean isLoading=false;
    public String lastKey,doubtKey;
    public FirebaseUser currentUser;
    public final ArrayList pendingReplies=new ArrayList<>(),doubts=new ArrayList<>();
    public AlertDialog loadingDialog;
    // It is called when activity first time created
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_all_doubt_reply);
        RecyclerView recyclerView=findViewById(R.id.allDoubts_recyclerView);
        Toolbar toolbar=findViewById(R.id.toolbar_all_doubt_reply_activity);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setDisplayShowHomeEnabled(true);
        supportActionBar.setDisplayShowCustomEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        upArrow.setColorFilter(getResources().getColor(R.color.deep_blue), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolbar.setNavigationOnClickListener(new ClickHandler2(this, 27));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView actionbarTitle = (TextView) CouponRepository.inflateTitle(inflater, R.layout.actionbar_title_layout, null, supportActionBar, R.id.title_actionbar_activity);
        actionbarTitle.setText("Discuss Your Doubts");
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        ClassModel classModel = (ClassModel) getIntent().getSerializableExtra("classModel");
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;
        // The activity is passed twice, once as the context and once as the owning activity.
        repliesAdapter = new DoubtsAdapter(this, replies,AllDoubtReplyActivity.this);
        // Both sizes are raw display pixels from getSize, not the RecyclerView's measured size.
        repliesAdapter.contentWidth = screenWidth;
        repliesAdapter.maxImageHeight = screenHeight;
        database = FirebaseDatabase.getInstance().getReference();
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(AllDoubtReplyActivity.this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(repliesAdapter);
        repliesAdapter.pageLoader = new DoubtRepliesListener(AllDoubtReplyActivity.this);
        if (lastKey != null) {
            currentPage = 0;
        } else {
            if (currentUser != null) {
                // A one-time read of the ten replies with the smallest orderKey.
                CouponRepository.threeLevelChild(database,"Data","Doubts","DoubtReplies")
                        .child(currentUser.getUid()).orderByChild("orderKey").
                        limitToFirst(10).addListenerForSingleValueEvent(new DoubtRepliesListener(AllDoubtReplyActivity.this));
            }
        }
        // Queued on the UI thread, so it runs after onCreate has returned.
        recyclerView.post(new PostedRunnable(AllDoubtReplyActivity.this, 8));
    }
}
