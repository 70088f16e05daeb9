/*
 * Shows a live FAQ list that follows database changes from onCreate until onDestroy.
 */
package com.quanetix.brateria.extra_activities;

import com.firebase.ui.database.ClassSnapshotParser;
import com.firebase.ui.database.FirebaseArray;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;

import app.model.QuestionAnswer;
import app.ui.QuestionAnswerAdapter;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import base.HostActivity;

import androidx.recyclerview.widget.DividerItemDecoration;
import com.quanetix.brateria.R;

/**
 * Shows FAQ entries from Others/FAQ/BrateRia in orderKey order. Each entry is parsed into
 * QuestionAnswer.
 */
public class FAQActivity extends HostActivity {

    private FirebaseRecyclerAdapter adapter;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_faq);
        final RecyclerView myRecyclerView = (RecyclerView)this.findViewById(R.id.faq_recycler);
        myRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        myRecyclerView.setHasFixedSize(false);
        myRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        final Query orderByChild = FirebaseDatabase.getInstance().getReference().child("Others/FAQ/BrateRia").orderByChild("orderKey");
        final ClassSnapshotParser<QuestionAnswer> parser = new ClassSnapshotParser<>(
                QuestionAnswer.class);
        // The options are built from a FirebaseArray made here rather than through setQuery, so
        // the query and the QuestionAnswer parser are wired by hand.
        final FirebaseArray<QuestionAnswer> snapshots = new FirebaseArray<>(orderByChild, parser);
        final FirebaseRecyclerOptions<QuestionAnswer> options = new FirebaseRecyclerOptions.Builder<QuestionAnswer>().setSnapshotArray(snapshots).build();
        adapter = new QuestionAnswerAdapter(options);
        myRecyclerView.setAdapter(adapter);
        // No lifecycle owner is set on the options, so listening starts here and has to be stopped
        // by hand in onDestroy.
        adapter.startListening();
    }

    @Override
    protected void onDestroy() {
        // adapter is null only if onCreate never reached its assignment.
        if (adapter != null) {
            adapter.stopListening();
        }
        super.onDestroy();
    }

}
