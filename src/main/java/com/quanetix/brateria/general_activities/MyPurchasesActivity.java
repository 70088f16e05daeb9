/*
 * Shows the user's purchase history as a divided vertical list, loaded a page at a time. onCreate
 * sets up the toolbar and an InfoAdapter over purchases. When cursorKey is null and a user is
 * signed in, it fetches the first ten PurchaseHistory entries by orderKey. Two separate
 * PurchaseHistoryLoader instances take part: one receives that first result and the other becomes
 * the adapter's owner. The public paging fields and lists are the state those collaborators share
 * with this activity. A receiver for the "Finish" broadcast is registered here and unregistered in
 * onDestroy.
 */
package com.quanetix.brateria.general_activities;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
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

import app.callbacks.ActionReceiver;

import base.HostActivity;

import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;

import compat.ReceiverCompat;

import repository.CouponRepository;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.courses.InfoAdapter;

import runnables.PostedRunnable;

import app.listeners.PurchaseHistoryLoader;
import app.listeners.ActivityClickListener;

public class MyPurchasesActivity extends HostActivity {
    public DatabaseReference databaseRef;
    public FirebaseUser currentUser;
    /**
     * These lists use raw types, so the compiler checks nothing about what gets added to them or
     * read back from them.
     */
    public final ArrayList purchases = new ArrayList<>();
    public final ArrayList purchaseKeys = new ArrayList<>();
    public InfoAdapter adapter;
    /**
     * The paging state starts at page 0, with more data assumed and no load in flight. Nothing in
     * this class changes it after that.
     */
    public int pageCount = 0;
    public boolean hasMore = true;
    public boolean loading = false;
    public final ArrayList historyItems = new ArrayList<>();
    public String lastKey, cursorKey;
    public ActionReceiver finishReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_purchases);

        final RecyclerView recyclerView = findViewById(R.id.my_purchases_recycler_view);
        final Toolbar toolbar = findViewById(R.id.my_purchases_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);

        Drawable drawable = getResources().getDrawable(R.drawable.back_icon);
        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 3));

        final LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final TextView title = (TextView) CouponRepository.inflateTitle(inflater, R.layout.title_bar_layout, null, actionBar, R.id.title_text);
        title.setText(R.string.my_purchases);

        adapter = new InfoAdapter(this, purchases);

        databaseRef = FirebaseDatabase.getInstance().getReference();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The owner is a new PurchaseHistoryLoader, separate from the instance attached to the
        // first query below.
        adapter.owner = new PurchaseHistoryLoader(this);

        // A non-null cursorKey skips the first-page query and only resets the page counter.
        // Otherwise the first page is fetched, but only when someone is signed in.
        if (cursorKey != null) {
            pageCount = 0;
        } else {
            if (currentUser != null) {
                // limitToFirst(10) after orderByChild returns the ten children with the smallest
                // orderKey values, read once. With four purchases stored, all four come back.
                CouponRepository.childPath(databaseRef, "Data", "Purchases", "PurchaseHistory")
                        .child(currentUser.getUid()).orderByChild("orderKey").limitToFirst(10).addListenerForSingleValueEvent(new PurchaseHistoryLoader(this));
            }
        }
        // View.post queues the runnable on the UI thread, so it runs after onCreate returns and
        // not during setup.
        recyclerView.post(new PostedRunnable(this, 12));
        finishReceiver = new ActionReceiver(this, 17);
        final IntentFilter filter = new IntentFilter("Finish");

        // On Android 13 (TIRAMISU) and later, runtime receivers take an export flag, so
        // registration there goes through ReceiverCompat. Older versions use the plain
        // registerReceiver call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ReceiverCompat.register(this, finishReceiver, filter);
        else registerReceiver(finishReceiver, filter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that failed before creating the receiver. Skipping the
        // unregister would leave the receiver holding this activity after it is destroyed.
        if (finishReceiver != null) unregisterReceiver(finishReceiver);
    }
}
