/*
 * Lists the replies to one doubt, taken from the DoubtItem in the intent extra "doubtModel", in a
 * vertical RecyclerView. For a signed-in user, a child listener is attached to that doubt's
 * Solutions node under the user's uid, ordered by time and limited to ten. The same listener class
 * is also set as the adapter's loadMoreListener. Queries are attached only through listen, which
 * records each one so that onDestroy can detach it. When a shared-preference "upload" flag is set,
 * onResume restarts the screen with the same extras, giving a fresh load.
 */
package com.quanetix.brateria.general_activities;

import app.model.TopicModel;
import app.model.DoubtItem;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import base.HostActivity;

import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;

import repository.CouponRepository;

import app.courses.SolutionsAdapter;

import runnables.PostedRunnable;

import app.listeners.DoubtSolutionClickListener;
import app.listeners.DoubtSolutionListener;

public class DoubtSolutionActivity extends HostActivity {

    public String lastKey;
    public Long lastTime;
    public final ArrayList pendingList = new ArrayList<>();
    public DatabaseReference databaseRef;
    public FirebaseUser currentUser;
    public SolutionsAdapter solutionAdapter;
    public String doneMarker;
    public TopicModel topicModel;
    public DoubtItem doubtModel;
    public String statusText;
    /**
     * Parallel to childListeners: entry i of each list is one registered pair, so both lists must
     * grow together.
     */
    private final ArrayList<Query> listenedQueries = new ArrayList<>();
    private final ArrayList<ChildEventListener> childListeners = new ArrayList<>();

    /**
     * Attaching and recording happen in one step, so no listener is missed when the screen is
     * destroyed.
     */
    public final void listen(Query query, ChildEventListener listener) {
        query.addChildEventListener(listener);
        listenedQueries.add(query);
        childListeners.add(listener);
    }

    public int offset = 0;
    public boolean isFirstLoad = true;
    /**
     * Handed to SolutionsAdapter as its data.
     */
    public final ArrayList solutionList = new ArrayList<>();

    public boolean isLoading = false;
    public final ArrayList<String> loadedKeys = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the content in recent apps.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.doubt_solution_activity);
        RecyclerView rhc = findViewById(R.id.throw_exception);
        Toolbar toolbar = findViewById(R.id.solutionToolbar);
        Button addNewSolution = findViewById(R.id.add_new_solution);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        Drawable icon = getResources().getDrawable(R.drawable.ic_back);
        icon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(icon);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflateTitle gets the title layout, the action bar and the id of the view to return; the
        // returned view is cast to TextView.
        TextView testTitle1 = (TextView) CouponRepository.inflateTitle(inflater, R.layout.testname_dialog_screen,
                null, actionBar, R.id.testName);
        testTitle1.setText(R.string.solution);

        toolbar.setNavigationOnClickListener(new DoubtSolutionClickListener(this, 0));

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // The display size in pixels goes to the adapter as screenWidth and screenHeight.
        int screenWidth = point.x;
        int screenHeight = point.y;
        doubtModel = (DoubtItem) getIntent().getSerializableExtra("doubtModel");
        topicModel = (TopicModel) getIntent().getSerializableExtra("topicModel");
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        solutionAdapter = new SolutionsAdapter(this, solutionList);
        solutionAdapter.screenWidth = screenWidth;
        solutionAdapter.screenHeight = screenHeight;
        databaseRef = FirebaseDatabase.getInstance().getReference();
        rhc.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rhc.setLayoutManager(linearLayoutManager);
        rhc.setAdapter(solutionAdapter);
        // The same listener class as the query listener below, but a separate instance.
        solutionAdapter.loadMoreListener = new DoubtSolutionListener(this);

        // lastTime starts null, so a fresh screen goes on to the signed-in check. Without a user
        // nothing is requested, because the uid is part of the path.
        if (lastTime != null) {
            offset = 0;
        } else if (currentUser != null) {
            doneMarker = "done";
            // Only the ten earliest replies by time. The child listener stays attached until the
            // screen is destroyed and reports changes within that window.
            listen(CouponRepository.childPath(databaseRef, "Data", "Doubts", "Solutions").
                    child(doubtModel.getClassId()).
                    child(doubtModel.getSubjectId()).
                    child(doubtModel.getChapterId()).
                    child(doubtModel.getTopicId()).
                    child(doubtModel.getVideoId()).
                    child(currentUser.getUid()).
                    child(doubtModel.getDoubtId()).
                    orderByChild("time").limitToFirst(10), new DoubtSolutionListener(this));
        }

        // Posted to run on the UI thread once the list view is attached.
        rhc.post(new PostedRunnable(this, 11));

        addNewSolution.setOnClickListener(new DoubtSolutionClickListener(this, 1));
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Private preferences file. The flag is removed before restarting so the new instance does
        // not restart again.
        SharedPreferences preferences = getSharedPreferences("com.quanetix.brateria",
                MODE_PRIVATE);
        if (preferences.getBoolean("upload", false)) {
            preferences.edit().remove("upload").apply();
            startActivity(new Intent(this, DoubtSolutionActivity.class)
                    .putExtra("doubtModel", doubtModel)
                    .putExtra("topicModel", topicModel));
            // finish drops this instance, so its onDestroy detaches its listeners while the new
            // instance attaches its own.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Index i pairs each query with the listener that was added with it.
        for (int i = 0; i < listenedQueries.size(); i++) {
            listenedQueries.get(i).removeEventListener(childListeners.get(i));
        }
        super.onDestroy();
    }
}
