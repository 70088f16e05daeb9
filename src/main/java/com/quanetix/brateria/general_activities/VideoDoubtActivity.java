/*
 * Shows the signed-in user's own doubts about one video, with a notice line, an add-doubt button
 * and paged loading. onCreate sizes the adapter's images from the display size and sets a
 * DoubtPageLoader as the adapter's loader. It then requests the first ten doubts under
 * Data/Doubts/Questions/.../videoId/uid, ordered by key, through another DoubtPageLoader. onResume
 * checks a shared-preference flag; when the flag is set, it clears it and relaunches the screen
 * with the same four models, so the list is rebuilt from scratch.
 */
package com.quanetix.brateria.general_activities;

import app.model.ChapterModel;
import app.model.SubjectModel;
import app.model.TopicModel;
import app.model.VideoModel;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import base.HostActivity;

import java.util.ArrayList;

import repository.CouponRepository;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.courses.VideoDoubtsAdapter;

import runnables.PostedRunnable;

import app.listeners.DoubtPageLoader;
import app.listeners.ActivityClickListener;
import app.listeners.TextBindingListener;

public class VideoDoubtActivity extends HostActivity {

    /**
     * doubts is the list passed to the adapter.
     */
    public final ArrayList doubts = new ArrayList();
    public final ArrayList pendingDoubts = new ArrayList();
    public final ArrayList answerList = new ArrayList();
    public VideoDoubtsAdapter adapter;

    public DatabaseReference database;
    public FirebaseUser user;

    public SubjectModel subjectModel;
    public ChapterModel chapterModel;
    public TopicModel topicModel;
    public VideoModel videoModel;

    public AlertDialog dialog;

    /**
     * Paging state shared with DoubtPageLoader. On a new instance startKey is null, so onCreate
     * issues the first query.
     */
    public int position = DEFAULT_POSITION;
    public String endKey, startKey;

    public static final int DEFAULT_POSITION = 0;

    public boolean hasMore = true, isRefreshing = false;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doubt);

        TextView noticeTV = findViewById(R.id.noticeTV);
        TextView errorMsg = findViewById(R.id.errorMsg);
        FloatingActionButton addDoubt = findViewById(R.id.addDoubt);
        RecyclerView recyclerView = findViewById(R.id.doubtRecyclerView);

        user = FirebaseAuth.getInstance().getCurrentUser();

        subjectModel = (SubjectModel) getIntent().getSerializableExtra("subjectModel");
        chapterModel = (ChapterModel) getIntent().getSerializableExtra("chapterModel");
        topicModel = (TopicModel) getIntent().getSerializableExtra("topicModel");
        videoModel = (VideoModel) getIntent().getSerializableExtra("videoModel");

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // Display size in pixels from getSize. For example, a 1080x2340 result gives the adapter
        // screenWidth 1080 and caps image height at 2340.
        int screenWidth = point.x;
        int maxImageHeight = point.y;

        adapter = new VideoDoubtsAdapter(this, doubts, topicModel, videoModel, this);
        adapter.screenWidth = screenWidth;
        adapter.maxImageHeight = maxImageHeight;

        database = FirebaseDatabase.getInstance().getReference();

        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        errorMsg.setText(R.string.nodoubtsfound);

        // The notice text is read once and passed to TextBindingListener together with noticeTV.
        CouponRepository.childPath(database, "Data", "Others", "Notice", "Doubt")
                .addListenerForSingleValueEvent(new TextBindingListener(noticeTV, 3));

        addDoubt.setOnClickListener(new ActivityClickListener(this, 12));

        adapter.loader = new DoubtPageLoader(this);

        if (startKey != null)
            position = DEFAULT_POSITION;
        else{
            // With no signed-in user no query is issued, and the list stays empty.
            if (user != null) {
                DatabaseReference reference = CouponRepository.childPath(database, "Data", "Doubts", "Questions");

                // orderByKey with limitToFirst(10) returns the ten children with the smallest keys
                // under this user's node for the video.
                reference.child(subjectModel.getClassId()).child(subjectModel.getSubjectId())
                        .child(chapterModel.getChapterId()).child(topicModel.getTopicId())
                        .child(videoModel.getVideoId()).child(user.getUid())
                        .orderByKey().limitToFirst(10)
                        .addListenerForSingleValueEvent(new DoubtPageLoader(this));
            }
        }

        // Runs later on the UI thread, after onCreate returns.
        recyclerView.post(new PostedRunnable(this, 20));
    }

    @Override
    public void onResume(){
        super.onResume();

        // Private preferences file where another screen can set the upload flag.
        SharedPreferences sharedPreferences = getSharedPreferences("com.quanetix.brateria", MODE_PRIVATE);

        boolean upload = sharedPreferences.getBoolean("upload", false);

        // After a doubt upload, restart the screen so the list is reloaded
        if (upload) {
            // The flag is removed before relaunching. Otherwise the new instance's onResume would
            // find it still set and relaunch again, looping; apply updates the in-memory value at
            // once, so the new instance sees the removal.
            sharedPreferences.edit().remove("upload").apply();

            startActivity(new Intent(this, VideoDoubtActivity.class)
                    .putExtra("subjectModel", subjectModel)
                    .putExtra("chapterModel", chapterModel)
                    .putExtra("topicModel", topicModel)
                    .putExtra("videoModel", videoModel));
            // Finishing this instance keeps Back from returning to the stale list.
            finish();
        }
    }
}
