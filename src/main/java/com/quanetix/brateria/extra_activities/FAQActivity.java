package com.quanetix.brateria.extra_activities;

import livelist.LiveListAdapter;
import livelist.ModelParser;
import livelist.SnapshotList;

import app.adapter.MultiTypeAdapter;
import app.model.QuestionAnswer;
import app.ui.QuestionAnswerAdapter;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import base.HostActivity;

import repository.DividerDecoration;

/**
 * Shows FAQ entries from Others/FAQ/BrateRia in orderKey order. Each entry is parsed into
 * QuestionAnswer.
 */
public class FAQActivity extends HostActivity {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131558450);
        final RecyclerView myRecyclerView = (RecyclerView)this.findViewById(2131362177);
        myRecyclerView.setLayoutManager(new LinearLayoutManager(1));
        myRecyclerView.setHasFixedSize(false);
        myRecyclerView.i(new DividerDecoration(this));
        final Query orderByChild = FirebaseDatabase.getInstance().getReference().child("Others/FAQ/BrateRia").orderByChild("orderKey");
        final ModelParser parser = new ModelParser();
        parser.modelClass = QuestionAnswer.class;
        final SnapshotList snapshots = new SnapshotList(orderByChild, parser);
        final MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(snapshots, 26);
        final LiveListAdapter adapter = new QuestionAnswerAdapter(multiTypeAdapter);
        myRecyclerView.setAdapter(adapter);
        // Listening starts only after the adapter is attached to the list. Entries appear as the
        // query delivers them.
        adapter.startListening();
    }

}
