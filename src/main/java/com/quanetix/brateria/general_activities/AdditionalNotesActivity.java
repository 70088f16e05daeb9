/*
 * Lists a subject's additional notes in a RecyclerView, reading them from Firebase Realtime
 * Database. onCreate reads the SubjectModel from the intent and sets up the toolbar with a tinted
 * back arrow and the subject name as its title. It then attaches a CourseContentAdapter built on
 * the notes list and requests the first ten notes under
 * Data/Notes/AdditionalNotes/classId/subjectId, ordered by orderKey. The query result goes to an
 * AdditionalNotesListener, and the adapter gets another AdditionalNotesListener as its loader.
 * lastKey, currentPage and isLoading hold paging state as public fields of the activity.
 */
package com.quanetix.brateria.general_activities;

import app.callbacks.ClickHandler2;

import app.courses.CourseContentAdapter;

import app.listeners.AdditionalNotesListener;

import app.model.SubjectModel;

import android.content.Context;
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

import repository.CouponRepository;
import androidx.recyclerview.widget.DividerItemDecoration;

import runnables.PostedRunnable;

public class AdditionalNotesActivity extends HostActivity {
    /**
     * The same list object is passed to the adapter's constructor.
     */
    public final ArrayList notes = new ArrayList<>();
    public CourseContentAdapter notesAdapter;
    public SubjectModel subjectModel;
    public DatabaseReference database;
    public String lastKey;
    public int currentPage = 0;
    public boolean isLoading = false;
    // It is called when activity first time created
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_additional_notes);
        RecyclerView recyclerView = findViewById(R.id.recyclerview_additional_notes);
        Toolbar toolbar = findViewById(R.id.toolbar_additional_notes);
        // Required extra: its name, class id and subject id are read without a null check.
        subjectModel = (SubjectModel) getIntent().getSerializableExtra("subjectModel");
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar has just installed the toolbar.
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setDisplayShowHomeEnabled(true);
        supportActionBar.setDisplayShowCustomEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        upArrow.setColorFilter(getResources().getColor(R.color.deep_blue), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolbar.setNavigationOnClickListener(new ClickHandler2(this, 25));
        // We will set title to TextView with id R.id.title_actionbar_activity
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                TextView actionBarTextView = (TextView) CouponRepository.inflateTitle(inflater,R.layout.actionbar_title_layout,null,supportActionBar,R.id.title_actionbar_activity);
                // Setting subject name as the action bar title
                actionBarTextView.setText(subjectModel.getSubjectName());
                notesAdapter = new CourseContentAdapter(this, notes, subjectModel);
                database = FirebaseDatabase.getInstance().getReference();
                recyclerView.setHasFixedSize(false);
                recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(notesAdapter);
                notesAdapter.loader = new AdditionalNotesListener(AdditionalNotesActivity.this);
                // lastKey is used for pagination of the firebase database query
                if (lastKey == null) {
                    // A one-time read, not a live listener, of the ten children with the lowest
                    // orderKey values.
                    CouponRepository.threeLevelChild(database,"Data","Notes","AdditionalNotes")
                            .child(subjectModel.getClassId()).child(subjectModel.getSubjectId())
                            .orderByChild("orderKey").limitToFirst(10).addListenerForSingleValueEvent(new AdditionalNotesListener(AdditionalNotesActivity.this));
                } else {
                    currentPage = 0;
                }
                // post queues the runnable on the UI thread, so it runs after onCreate returns and
                // the list is attached.
                recyclerView.post(new PostedRunnable(AdditionalNotesActivity.this, 6));
    }
}
