/*
 * Shows the solutions for one multiple-choice question, read from the Firebase Realtime Database
 * under MCQSolution/class/subject/section/chapter/video/question, ordered by orderKey and fetched
 * ten at a time. onCreate takes the VideoModel and QuizQuestion from the launching intent, builds
 * the adapter and runs the first query with InitialLoadListener. Later pages start when the
 * adapter calls onLoadMore, which queries again from lastOrderKey with SolutionChildListener and
 * schedules DelayedLoadRunnable three seconds later. The listeners receive this activity, and its
 * public fields (solutions, lastOrderKey, canLoadMore, loadingMore) hold the paging state. Every
 * child listener is attached through listen so that onDestroy can detach each one.
 */
package com.quanetix.brateria.general_activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import shared.app.core.adapters.SolutionAdapter;
import app.core.main.interfaces.OnLoadMoreListener;
import shared.app.core.listeners.DelayedLoadRunnable;
import shared.app.core.listeners.InitialLoadListener;
import shared.app.core.listeners.SolutionChildListener;
import app.model.QuizQuestion;
import app.model.SolutionItem;
import app.model.VideoModel;

import java.util.ArrayList;
import java.util.List;

public class ViewMCQSolutionActivity extends AppCompatActivity {

    public SolutionAdapter solutionAdapter;
    public VideoModel videoModel;
    public QuizQuestion mcqModel;
    public String pageStatus;
    public DatabaseReference databaseRef;
    public final List<SolutionItem> solutions = new ArrayList<>();
    public final List<SolutionItem> pendingSolutions = new ArrayList<>();
    public String chapterName, sectionName;
    public int position = 0;
    public String lastOrderKey;
    public boolean canLoadMore = true;
    public boolean loadingMore = false;
    public String loadStatus;
    public final ArrayList<String> orderKeys = new ArrayList<>();
    /**
     * Kept in step with childListeners: the query at index i owns the listener at index i, and
     * onDestroy relies on that pairing.
     */
    private final List<Query> listenedQueries = new ArrayList<>();
    private final List<ChildEventListener> childListeners = new ArrayList<>();

    /**
     * Attaches the listener and records the pair in the same order in both lists, so it can be
     * removed from the right query later.
     */
    private void listen(Query query, ChildEventListener listener) {
        query.addChildEventListener(listener);
        listenedQueries.add(query);
        childListeners.add(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording and hides the window's content in
        // the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_view_mcqsolution);

        RecyclerView recyclerView = findViewById(R.id.view_solution_rec_view_id);

        Toolbar toolbar = findViewById(R.id.view_mcq_solution_toolbar_id);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.single_toolbar_view_layout, null);
        actionBar.setCustomView(view);
        TextView text = view.findViewById(R.id.single_toolbar_view_id);
        text.setText(R.string.solution);

        // Screen size in pixels, passed to the adapter through its x and y fields.
        Point size = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // Both extras must be present, because the query paths below dereference them.
        videoModel = (VideoModel) getIntent().getSerializableExtra("videoModel");
        mcqModel = (QuizQuestion) getIntent().getSerializableExtra("mcqModel");

        solutionAdapter = new SolutionAdapter(this, solutions, videoModel);
        solutionAdapter.x = width;
        solutionAdapter.y = height;

        databaseRef = FirebaseDatabase.getInstance().getReference();

        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(solutionAdapter);
        solutionAdapter.loadMoreListener = new OnLoadMoreListener() {
            @Override
            public void onLoadMore(int index) {
                // Nothing happens unless both canLoadMore and loadingMore are true; loadingMore is
                // set back to false below, so one page request is made per true state.
                if (canLoadMore) {
                    position = 0;
                    if (loadingMore) {
                        // A null item is appended as a placeholder row at the end; with 10
                        // solutions loaded it sits at index 10 and load becomes 11, the count
                        // handed to DelayedLoadRunnable.
                        solutions.add(null);
                        int load = solutions.size();
                        pendingSolutions.clear();

                        pageStatus = "called";

                        // startAt is inclusive, so the page begins at the child whose orderKey
                        // equals lastOrderKey.
                        listen(databaseRef.child("MCQSolution").child(videoModel.getClassId()).child(videoModel.getSubjectId()).child(videoModel.getSectionId())
                                .child(videoModel.getChapterId()).child(videoModel.getVideoId()).child(mcqModel.getQuestionId())
                                .orderByChild("orderKey").startAt(lastOrderKey)
                                .limitToFirst(10),
                                new SolutionChildListener(ViewMCQSolutionActivity.this));

                        Handler handler = new Handler();
                        handler.postDelayed(new DelayedLoadRunnable(ViewMCQSolutionActivity.this, load), 3000);

                        loadingMore = false;
                    }
                }
            }
        };

        // On a fresh create lastOrderKey is still null, so the else branch runs the first ten-item
        // query.
        if (lastOrderKey != null) {
            position = 0;
        } else {
            loadStatus = "done";
            listen(databaseRef.child("MCQSolution").child(videoModel.getClassId()).child(videoModel.getSubjectId()).child(videoModel.getSectionId())
                    .child(videoModel.getChapterId()).child(videoModel.getVideoId()).child(mcqModel.getQuestionId())
                    .orderByChild("orderKey").limitToFirst(10),
                    new InitialLoadListener(this));
        }

        // Refreshes the adapter again once the RecyclerView has finished its pending layout pass.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                solutionAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = getSharedPreferences("com.quanetix.brateria", MODE_PRIVATE);
        // The "upload" flag triggers a fresh copy of this screen; it is removed first so that the
        // new instance's own onResume does not relaunch again.
        boolean isComing = sharedPreferences.getBoolean("upload", false);
        if (isComing) {
            sharedPreferences.edit().remove("upload").apply();
            startActivity(new Intent(this, ViewMCQSolutionActivity.class)
                    .putExtra("videoModel", videoModel)
                    .putExtra("mcqModel", mcqModel));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes each listener from the query it was attached to, so no callbacks reach this
        // activity after it is destroyed.
        for (int i = 0; i < listenedQueries.size(); i++) {
            listenedQueries.get(i).removeEventListener(childListeners.get(i));
        }
        listenedQueries.clear();
        childListeners.clear();
        super.onDestroy();
    }

}
