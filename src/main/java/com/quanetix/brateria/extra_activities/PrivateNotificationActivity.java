/*
 * Shows a list of notifications under a toolbar with a back arrow and a custom title view. The
 * list is filled from the Notifications/BrateRia node of the Realtime Database in pages of at most
 * ten children, ordered by key. The first page is requested in onCreate, and only when a user is
 * signed in and lastKey is still null. Later pages come through the adapter's load-more callback,
 * which starts at lastKey. Each page goes to a NotificationsPageListener built with this activity.
 * The list and the paging fields are public, so code holding the activity can read and change
 * them.
 */
package com.quanetix.brateria.extra_activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.core.main.adapters.NotificationAdapter;
import app.core.main.listeners.NotificationsPageListener;
import app.core.main.interfaces.OnLoadMoreListener;
import app.model.NotificationModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Lists notifications from Notifications/BrateRia for the signed-in user, fetched in key order in
 * pages of ten.
 */
public class PrivateNotificationActivity extends AppCompatActivity {

    /**
     * Built in onCreate over the notifications list; its loadMoreListener is set only when a user
     * is signed in.
     */
    public NotificationAdapter adapter;

    public String firstKey;
    /**
     * Start key for the next page query. startAt is inclusive, so the child with this key comes
     * back again as the first item of that page.
     */
    public String lastKey;
    public String lastLoadedKey;
    public DatabaseReference notificationsRef;

    /**
     * Final, so the adapter and this activity keep working on the same list object for the
     * activity's whole lifetime.
     */
    public final List<NotificationModel> notifications = new ArrayList<>();

    public int pageCount = 0;
    public boolean canLoadMore = true;

    /**
     * Gate for the load-more callback: a page is requested only while this is true. The callback
     * clears it right after issuing the query, so repeated scroll events send no second request
     * until it is set again.
     */
    public boolean isLoading = false;

    public final ArrayList<String> loadedKeys = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_notification);

        RecyclerView recyclerView = findViewById(R.id.notification_manage_rec_view_id);
        Toolbar toolbar = findViewById(R.id.notification_toolbar_id);
        setSupportActionBar(toolbar);

        // requireNonNull fails fast if the theme supplies no action bar; the three calls after it
        // rely on that check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.single_toolbar_view_layout, null);
        getSupportActionBar().setCustomView(view);

        TextView toolbarTextView = view.findViewById(R.id.single_toolbar_view_id);
        toolbarTextView.setText(getString(R.string.notification));

        final FirebaseAuth auth = FirebaseAuth.getInstance();
        final FirebaseUser firebaseUser = auth.getCurrentUser();

        adapter = new NotificationAdapter(this,notifications);

        notificationsRef = FirebaseDatabase.getInstance().getReference();

        if (firebaseUser != null) {
            recyclerView.setHasFixedSize(false);
            recyclerView.addItemDecoration(new DividerItemDecoration(PrivateNotificationActivity.this, DividerItemDecoration.VERTICAL));
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);

            // A request needs both canLoadMore and isLoading to be true. pageCount is reset to
            // zero on every call while canLoadMore holds, whether or not a page is fetched.
            adapter.loadMoreListener = new OnLoadMoreListener() {
                @Override
                public void onLoadMore(int totalItemsCount) {
                    if (canLoadMore) {
                        pageCount = 0;
                        if(isLoading){
                            // Same path, order and limit as the first page, but starting at
                            // lastKey. One call therefore returns up to ten children, beginning
                            // with the child whose key is lastKey.
                            notificationsRef.child("Notifications").child("BrateRia").orderByKey().startAt(lastKey).limitToFirst(10).addListenerForSingleValueEvent(new NotificationsPageListener(PrivateNotificationActivity.this));
                            isLoading = false;
                        }
                    }
                }
            };

            if (lastKey != null) {
                pageCount = 0;
            } else {
                // First page: the ten lowest keys under Notifications/BrateRia, or fewer if the
                // node holds fewer.
                notificationsRef.child("Notifications").child("BrateRia").orderByKey().limitToFirst(10).addListenerForSingleValueEvent(new NotificationsPageListener(this));
            }
        }

        // Closes this screen when any "Finish" broadcast arrives. Other screens can then shut it
        // down together with the rest.
        final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals("Finish")) {
                        finish();
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("Finish");

        registerReceiver(finishReceiver, filter);
    }
}
