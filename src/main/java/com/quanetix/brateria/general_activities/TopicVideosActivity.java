/*
 * Lists the videos of one topic live from Firebase, with a four-line toolbar header and a banner
 * ad, and offers two per-video actions as static helpers. onCreate builds a FirebaseArray over the
 * topic's video node ordered by orderKey, parses each child as a VideoModel, and hands the array
 * to a ContentAdapter that starts listening at once. onDestroy stops the adapter and unregisters
 * the receiver for the "Finish" broadcast. recordEmojiFeedback runs a per-user transaction under
 * the video's Happy or Sad analytics node, and loadVideoNotes shows a blocking dialog and reads
 * the video's notes once. Both helpers depend on database, currentUser, the models and
 * progressDialog, which onCreate or loadVideoNotes set.
 */
package com.quanetix.brateria.general_activities;

import app.callbacks.ActionReceiver;

import app.model.ChapterModel;
import app.model.SubjectModel;
import app.model.TopicModel;
import app.model.VideoModel;

import com.firebase.ui.database.ClassSnapshotParser;
import com.firebase.ui.database.FirebaseArray;
import com.firebase.ui.database.FirebaseRecyclerOptions;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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

import compat.ReceiverCompat;

import repository.CouponRepository;

import listeners.MultiEventListener;

import app.listeners.AdClickCounter;
import app.listeners.AdInitListener;
import app.listeners.ContentAdapter;
import app.listeners.ActivityClickListener;
import app.listeners.CounterIncrementTransaction;
import app.listeners.ClickCountTransaction;
import app.listeners.TextBindingListener;


import app.adapter.MultiTypeAdapter;

import androidx.appcompat.app.ActionBar;

public class TopicVideosActivity extends HostActivity {

    public SubjectModel subjectModel;
    public ChapterModel chapterModel;
    public TopicModel topicModel;

    /**
     * Registered in onCreate for the "Finish" action and unregistered in onDestroy.
     */
    public ActionReceiver finishReceiver;

    /**
     * May be null when no one is signed in; recordEmojiFeedback needs it non-null because it reads
     * the uid.
     */
    public FirebaseUser currentUser;

    public DatabaseReference database;

    /**
     * Set by loadVideoNotes and not cancelable, so it stays on screen until other code dismisses
     * it.
     */
    public AlertDialog progressDialog;

    /**
     * Started at the end of setup in onCreate and stopped in onDestroy.
     */
    private ContentAdapter adapter;

    /**
     * The no-argument constructor binds it to the looper of the thread that constructs the
     * activity.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_videos);

        RecyclerView recyclerView = findViewById(R.id.topicVideosRecyclerView);
        Toolbar toolbar = findViewById(R.id.topicVideosToolbar);
        AdView mAdView = findViewById(R.id.topicVideosAdView);

        MobileAds.initialize(this, new AdInitListener());

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdClickCounter(4));

        subjectModel = (SubjectModel)getIntent().getSerializableExtra("subjectModel");
        chapterModel = (ChapterModel)getIntent().getSerializableExtra("chapterModel");
        topicModel = (TopicModel)getIntent().getSerializableExtra("topicModel");

        database = FirebaseDatabase.getInstance().getReference();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        Drawable backArrow = getResources().getDrawable(R.drawable.back_arrow);
        backArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(backArrow);

        toolbar.setNavigationOnClickListener(new ActivityClickListener(this,11));

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_toolbar_title, null);
        actionBar.setCustomView(view);

        TextView className = view.findViewById(R.id.headerLineOne);
        TextView subjectName = view.findViewById(R.id.headerLineTwo);
        TextView chapterName = view.findViewById(R.id.headerLineThree);
        TextView topicName = view.findViewById(R.id.headerLineFour);

        subjectName.setText(subjectModel.getSubjectName());
        chapterName.setText(chapterModel.getChapterName());
        topicName.setText(topicModel.getTopicName());

        // The intent models don't carry the class name, so it is read once from
        // Data/Classes/classId/className and passed to TextBindingListener together with the first
        // header line.
        database.child("Data").child("Classes").child(subjectModel.getClassId()).child("className")
                .addListenerForSingleValueEvent(new TextBindingListener(className,2));

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(false);

        DatabaseReference reference = CouponRepository.childPath(database, "Data", "Videos", "TopicVideos");

        // This query has no limit, so every video under the topic is loaded and kept in sync.
        Query query = reference.child(subjectModel.getClassId()).child(subjectModel.getSubjectId()).child(chapterModel.getChapterId())
                .child(topicModel.getTopicId()).orderByChild("orderKey");

        // Each child snapshot is mapped onto VideoModel by class, so the video nodes need fields
        // that match that class.
        ClassSnapshotParser options = new ClassSnapshotParser(VideoModel.class);
        FirebaseArray snapshotSource = new FirebaseArray(query, options);

        // The options receive the prebuilt FirebaseArray and no lifecycle owner. Listening is
        // therefore managed by hand: startListening below, stopListening in onDestroy.
        FirebaseRecyclerOptions multiTypeAdapter = new FirebaseRecyclerOptions.Builder().setSnapshotArray(snapshotSource).build();
        adapter = new ContentAdapter(this, multiTypeAdapter, 2);

        recyclerView.setAdapter(adapter);
        adapter.startListening();

        finishReceiver = new ActionReceiver(this, 21);
        int currentAPIVersion = Build.VERSION.SDK_INT;
        // API 33 and above registers through ReceiverCompat. Older versions use the plain
        // registerReceiver overload.
        if (currentAPIVersion >= Build.VERSION_CODES.TIRAMISU)
            ReceiverCompat.register(this, finishReceiver, new IntentFilter("Finish"));
        else
            registerReceiver(finishReceiver, new IntentFilter("Finish"));
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        // Both guards let onDestroy run even if onCreate stopped before creating the receiver or
        // the adapter.
        if (finishReceiver != null)
            unregisterReceiver(finishReceiver);

        if (adapter != null)
            adapter.stopListening();
    }

    /**
     * Path: the reference for Data/Analytics/EmojiFeedback/VideoWise, then classId, subjectId,
     * videoId, Happy or Sad, and the user's uid. Chapter and topic are not part of it, and each
     * user writes to a single node per video and mood.
     */
    public static void recordEmojiFeedback(TopicVideosActivity topicVideosActivity,
                                           SubjectModel subjectModel, VideoModel videoModel, String emojiType){
        DatabaseReference reference;

        // Case is ignored, so "Happy" or "HAPPY" goes here. Any other value, even "happy " with a
        // trailing space, counts as Sad, and a null emojiType throws here.
        if (emojiType.equalsIgnoreCase("happy")){
            reference = CouponRepository.childPath(topicVideosActivity.database, "Data",
                    "Analytics", "EmojiFeedback", "VideoWise");

            // Happy taps use CounterIncrementTransaction.
            reference.child(subjectModel.getClassId()).child(subjectModel.getSubjectId())
                    .child(videoModel.getVideoId()).child("Happy").child(topicVideosActivity.currentUser.getUid())
                    .runTransaction(new CounterIncrementTransaction());
        }
        else{
            reference = CouponRepository.childPath(topicVideosActivity.database, "Data",
                    "Analytics", "EmojiFeedback", "VideoWise");

            // Sad taps use a different handler, ClickCountTransaction.
            reference.child(subjectModel.getClassId()).child(subjectModel.getSubjectId())
                    .child(videoModel.getVideoId()).child("Sad").child(topicVideosActivity.currentUser.getUid())
                    .runTransaction(new ClickCountTransaction());
        }
    }

    /**
     * Shows a non-cancelable dialog built from the loading layout and stores it in progressDialog.
     * It then reads once Data/Notes/SubjectNotes followed by classId, subjectId, chapterId,
     * topicId and videoId, and hands the result to MultiEventListener with this activity.
     */
    public static void loadVideoNotes(TopicVideosActivity topicVideosActivity, VideoModel videoModel){
        View v = View.inflate(topicVideosActivity, R.layout.layout_loading_with_name, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(topicVideosActivity);
        builder.setView(v);
        builder.setCancelable(false);
        topicVideosActivity.progressDialog = builder.create();

        topicVideosActivity.progressDialog.show();

        topicVideosActivity.progressDialog.show();

        DatabaseReference databaseRef;
        databaseRef = CouponRepository.childPath(topicVideosActivity.database, "Data", "Notes",
                "SubjectNotes");

        databaseRef.child(topicVideosActivity.subjectModel.getClassId())
                .child(topicVideosActivity.subjectModel.getSubjectId())
                .child(topicVideosActivity.chapterModel.getChapterId())
                .child(topicVideosActivity.topicModel.getTopicId())
                .child(videoModel.getVideoId())
                .addListenerForSingleValueEvent(new MultiEventListener(topicVideosActivity, 28));
    }
}
