/*
 * Shows the whole plan catalogue from Data/Plans/AllPlans in a vertical list backed by a
 * MultiTypeAdapter over planList. The query is ordered by orderKey, read once, and sends its
 * snapshot to ResultListener with code 29. It runs only when a Firebase user is signed in. A
 * PostedRunnable with code 16 is queued on the list in every case, and ActivityClickListener with
 * code 7 handles the back arrow.
 */
package com.quanetix.brateria.general_activities;

import app.callbacks.MultiTypeAdapter;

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
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;

import repository.CouponRepository;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.firebase.ResultListener;

import runnables.PostedRunnable;

import app.listeners.ActivityClickListener;

public class StorePlansActivity extends AppCompatActivity {

    /**
     * Shared with planAdapter; whatever fills it must notify the adapter before rows appear.
     */
    public final ArrayList planList = new ArrayList<>();
    public MultiTypeAdapter planAdapter;
    public DatabaseReference databaseRef;
    public FirebaseUser currentUser;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store_plans);

        RecyclerView dataRecyclerView = findViewById(R.id.storePlansRecyclerView);
        Toolbar toolbar = findViewById(R.id.storePlansToolbar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);

        Drawable drawable =  getResources().getDrawable(R.drawable.round_arrow_back_24);
        drawable.setColorFilter(getResources().getColor(R.color.basicBlack), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 7));

        TextView title = (TextView) CouponRepository.inflateTitle(
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                R.layout.layout_header_payment_options, null, actionBar, R.id.textView757);
        title.setText(R.string.hme_plans_page);

        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        planAdapter = new MultiTypeAdapter(this, planList);

        databaseRef= FirebaseDatabase.getInstance().getReference();

        dataRecyclerView.setHasFixedSize(false);
        dataRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        dataRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dataRecyclerView.setAdapter(planAdapter);

        // With no signed-in user the query is skipped and planList stays empty, so the screen
        // shows only the toolbar and an empty list.
        if(currentUser != null) {

            DatabaseReference databaseReference = databaseRef
                    .child("Data")
                    .child("Plans")
                    .child("AllPlans");

            // addListenerForSingleValueEvent delivers one snapshot and then detaches, so later
            // edits to the plans are not pushed to an open screen.
            databaseReference.orderByChild("orderKey").addListenerForSingleValueEvent(
                    new ResultListener(this, 29));
        }

        // Posted last; it runs on the UI thread after onCreate returns, whether or not the query
        // above was issued.
        dataRecyclerView.post(new PostedRunnable(
                this,
                16));
    }
}
