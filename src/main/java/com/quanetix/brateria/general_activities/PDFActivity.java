/*
 * Shows the notes for one chapter topic as a live list under a banner ad. The chapter and topic
 * models arrive as serializable intent extras. Their names fill a two-line custom title, and their
 * IDs pick the Notes node to read. A FirebaseArray over that query turns each child into a
 * NoteModel and feeds a ContentAdapter. The adapter starts listening at the end of onCreate and
 * stops in onDestroy, so the list follows database changes only while the activity exists.
 */
package com.quanetix.brateria.general_activities;

import app.model.ChapterModel;
import app.model.NoteModel;
import app.model.TopicModel;

import com.firebase.ui.database.ClassSnapshotParser;
import com.firebase.ui.database.FirebaseArray;

import com.firebase.ui.database.FirebaseRecyclerOptions;

import com.google.android.gms.ads.AdRequest;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;


import base.HostActivity;

import androidx.appcompat.app.ActionBar;

import repository.CouponRepository;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.listeners.ActivityClickListener;
import app.listeners.AdInitListener;
import app.listeners.ContentAdapter;

public class PDFActivity extends HostActivity {

    /**
     * Kept as a field so onDestroy can stop the listening that onCreate starts.
     */
    private ContentAdapter firebaseRecyclerAdapter;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdf);

        final RecyclerView recyclerView = findViewById(R.id.pdf_recycler_view);
        final Toolbar toolbar = findViewById(R.id.pdf_toolbar);
        final AdView adView = findViewById(R.id.pdf_banner_ad);

        // The ad SDK is initialised with a completion listener, but the banner request below is
        // sent right away without waiting for it.
        MobileAds.initialize(this, new AdInitListener());

        final AdRequest.Builder modeDispatcher = new AdRequest.Builder();
        adView.loadAd(modeDispatcher.build());

        // Both extras are required, because their getters are called below with no null check.
        // Opening this screen without them fails inside onCreate.
        final ChapterModel chapterModel = (ChapterModel) getIntent().getSerializableExtra("chapterModel");
        final TopicModel topicModel = (TopicModel) getIntent().getSerializableExtra("topicModel");

        DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);

        Drawable drawable = getResources().getDrawable(R.drawable.back_icon);
        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 4));

        final LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with a null parent because the action bar becomes its host through
        // setCustomView, not a ViewGroup.
        final View actionBarView = layoutInflater.inflate(R.layout.title_bar_pdf, null);
        actionBar.setCustomView(actionBarView);

        TextView chapterName_text = actionBarView.findViewById(R.id.chapter_name_text);
        TextView topicName_text = actionBarView.findViewById(R.id.topic_name_text);

        chapterName_text.setText(chapterModel.getChapterName());
        topicName_text.setText(topicModel.getTopicName());

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The query reads Data/TestsAndMaterials/Notes/<chapterId>/<topicId>, sorted by orderKey.
        // For example, chapter c1 and topic t2 read .../Notes/c1/t2.
        Query notesRef = CouponRepository.childPath(databaseRef, "Data", "TestsAndMaterials", "Notes").child(chapterModel.getChapterId()).child(topicModel.getTopicId()).orderByChild("orderKey");

        ClassSnapshotParser optionsBuilder = new ClassSnapshotParser(NoteModel.class);
        // FirebaseArray mirrors the query's children as they change, and the ClassSnapshotParser
        // converts each snapshot to NoteModel when the adapter asks for it.
        FirebaseArray listOptions = new FirebaseArray(notesRef, optionsBuilder);
        FirebaseRecyclerOptions options = new FirebaseRecyclerOptions.Builder().setSnapshotArray(listOptions).build();
        firebaseRecyclerAdapter = new ContentAdapter(this, options, 1);

        recyclerView.setAdapter(firebaseRecyclerAdapter);
        // Nothing is fetched until startListening attaches the array to the query, so without this
        // call the list stays empty.
        firebaseRecyclerAdapter.startListening();

    }

    @Override
    protected void onDestroy() {
        // The listeners are stopped before super.onDestroy so no database callbacks reach a
        // torn-down adapter. The null check covers an onCreate that threw before the adapter was
        // built.
        if (firebaseRecyclerAdapter != null) {
            firebaseRecyclerAdapter.stopListening();
        }
        super.onDestroy();
    }
}
