/*
 * Sets up a notification screen: a toolbar with a black-tinted back arrow and a custom title,
 * then, only for a signed-in user, a vertical RecyclerView backed by a MultiTypeAdapter over the
 * notifications list. The first page is a one-time read of up to 10 children of
 * Notifications/BrateRia, ordered by key and handed to a NotificationListener that holds this
 * activity; the adapter gets its own NotificationListener as host. A receiver for the "Finish"
 * broadcast is registered in onCreate and unregistered in onDestroy.
 */
package com.quanetix.brateria.extra_activities;

import app.callbacks.ActionReceiver;
import app.callbacks.ClickHandler2;
import app.callbacks.MultiTypeAdapter;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import base.HostActivity;

import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;

import compat.ReceiverCompat;

import androidx.recyclerview.widget.DividerItemDecoration;
import repository.CouponRepository;

import app.ui.NotificationListener;

/**
 * Shows notifications read from Notifications/BrateRia. Only a signed-in user gets a list and a
 * query.
 */
public class NotificationActivity extends HostActivity {

    /**
     * The adapter is built over this same list object, so whatever the listeners add here is what
     * the list shows once the adapter is notified.
     */
    public final ArrayList notifications = new ArrayList();
    public MultiTypeAdapter adapter;
    /**
     * Nothing in this class assigns startKey before onCreate checks it, so unless other code sets
     * it first it is null there and the first-page query runs.
     */
    public String startKey;
    public DatabaseReference notificationsRef;
    public int position = 0;
    /**
     * Starts true and isRefreshing starts false; onCreate changes neither.
     */
    public boolean isLoading = true;
    public boolean isRefreshing = false;
    public String selectedKey;
    public final ArrayList selectedItems = new ArrayList();
    public ActionReceiver finishReceiver;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notification);
        RecyclerView recyclerView = findViewById(R.id.notification_recyclerview);
        Toolbar toolbar = findViewById(R.id.notification_toolbar);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        // The default title is hidden because the custom view inflated below carries the title
        // text.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        Drawable home_colors = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        // SRC_ATOP keeps the arrow's shape and replaces only its colour with black.
        home_colors.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        this.getSupportActionBar().setHomeAsUpIndicator(home_colors);
        toolbar.setNavigationOnClickListener(new ClickHandler2(this, 22));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The returned view is cast to TextView on the next line, so the layout must yield a
        // TextView for action_bar_title.
        View actionViews = CouponRepository.inflateTitle(inflater, R.layout.actionbar_textview, null, actionBar, R.id.action_bar_title);
        TextView actionBarTitles = (TextView) actionViews;
        actionBarTitles.setText(getString(R.string.title_activity_notification));
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Created before the sign-in check, so the field is non-null even when no user is signed
        // in.
        this.adapter = new MultiTypeAdapter(notifications, 3);
        notificationsRef = FirebaseDatabase.getInstance().getReference();
        // With no user, the RecyclerView gets no layout manager or adapter and no query is made,
        // so the screen stays empty.
        if (currentUser != null) {
            recyclerView.setHasFixedSize(false);
            DividerItemDecoration dec = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(dec);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(this.adapter);
            adapter.host = new NotificationListener(this);
            if (startKey != null) {
                position = 0;
            } else {
                // orderByKey with limitToFirst(10) returns the 10 lowest keys in key order, and a
                // single-value listener fires once, so later changes in the database do not reach
                // the list.
                notificationsRef.child("Notifications").child("BrateRia").orderByKey().limitToFirst(10).addListenerForSingleValueEvent(new NotificationListener(this));
            }
        }

        finishReceiver = new ActionReceiver(this, 14);
        // On API 33 (TIRAMISU) and above, registration goes through ReceiverCompat.register; below
        // it, the platform registerReceiver is called directly with the same "Finish" filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.register(this, finishReceiver, new IntentFilter("Finish"));
        } else {
            registerReceiver(finishReceiver, new IntentFilter("Finish"));
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // finishReceiver is only null if onCreate did not get as far as creating it.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }
}
