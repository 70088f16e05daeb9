/*
 * Shows the notes of one topic in a vertical list under a banner ad, with the subject name as the
 * toolbar title. onCreate reads the subject, chapter and topic models from the launching intent
 * and wires the RecyclerView to a CourseContentAdapter built over the shared notes list. It then
 * issues a one-shot Firebase query for the first ten notes sorted by orderKey. Both the adapter's
 * loader field and that query get a TopicNotesListener built on this activity, so they can reach
 * its public fields such as notes, pageKey, position and isLoading.
 */
package com.quanetix.brateria.general_activities;

import app.model.ChapterModel;
import app.model.SubjectModel;
import app.model.TopicModel;


import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.google.android.gms.ads.AdRequest;

import base.HostActivity;

import java.util.ArrayList;

import app.listeners.AdClickCounter;
import app.listeners.ActivityClickListener;
import app.listeners.AdInitListener;
import app.listeners.TopicNotesListener;
import app.courses.CourseContentAdapter;

import repository.CouponRepository;
import androidx.recyclerview.widget.DividerItemDecoration;

import runnables.PostedRunnable;

import androidx.appcompat.app.ActionBar;

public class TopicNotesActivity extends HostActivity {

    /**
     * Built in onCreate over the notes list and the subject model; its loader field is assigned
     * only after construction.
     */
    public CourseContentAdapter adapter;
    /**
     * Final, so the list instance handed to the adapter is always the one this activity holds.
     */
    public final ArrayList notes = new ArrayList();
    public DatabaseReference databaseRef;

    public SubjectModel subjectModel;
    public ChapterModel chapterModel;
    public TopicModel topicModel;
    /**
     * Paging state shared with the listeners. On a new instance pageKey is still null when
     * onCreate reaches its check, which sends it down the branch that runs the first query.
     */
    public int position = 0;
    public String pageKey;
    public boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_notes);

        RecyclerView recyclerView = findViewById(R.id.topicNotesRecyclerView);
        Toolbar toolbar = findViewById(R.id.topicNotesToolbar);
        AdView mAdView = findViewById(R.id.topicNotesAdView);

        // Starts the Mobile Ads SDK before the banner requests its ad; AdInitListener receives the
        // initialization callback.
        MobileAds.initialize(this, new AdInitListener());

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdClickCounter(3));

        // The three models arrive as Serializable extras and are dereferenced later in onCreate
        // without null checks, so a missing extra ends in a NullPointerException.
        subjectModel = (SubjectModel) getIntent().getSerializableExtra("subjectModel");
        chapterModel = (ChapterModel) getIntent().getSerializableExtra("chapterModel");
        topicModel = (TopicModel) getIntent().getSerializableExtra("topicModel");

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        // The built-in title is hidden and a custom view is shown instead, with the up arrow
        // enabled.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        // SRC_ATOP tints the arrow black but keeps its shape; the tinted drawable then becomes the
        // up indicator.
        Drawable backArrow = getResources().getDrawable(R.drawable.back_arrow);
        backArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(backArrow);

        toolbar.setNavigationOnClickListener(new ActivityClickListener(this,10));

        // Inflates the title layout into the action bar and returns its subject text view
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        TextView subjectName = (TextView) CouponRepository.inflateTitle(inflater,
                R.layout.layout_subject_toolbar_title, null, actionBar, R.id.subjectName);
        subjectName.setText(subjectModel.getSubjectName());

        adapter = new CourseContentAdapter(this, notes, subjectModel);
        databaseRef = FirebaseDatabase.getInstance().getReference();

        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        adapter.loader = new TopicNotesListener(this);

        if (pageKey != null)
            position = 0;
        else {
            // First page: the reference CouponRepository.childPath returns for Data, Notes,
            // TopicNotes, followed by the class, subject, chapter and topic ids. Children are
            // sorted by their orderKey child, and limitToFirst(10) keeps the ten lowest values.
            DatabaseReference reference = CouponRepository.childPath(databaseRef, "Data", "Notes", "TopicNotes");

            reference.child(subjectModel.getClassId()).child(subjectModel.getSubjectId()).child(chapterModel.getChapterId())
                    .child(topicModel.getTopicId()).orderByChild("orderKey").limitToFirst((10))
                    .addListenerForSingleValueEvent(new TopicNotesListener(this));
        }

        // Posting to the RecyclerView runs the runnable later on the UI thread, not during
        // onCreate.
        recyclerView.post(new PostedRunnable(this,18));
    }
}
