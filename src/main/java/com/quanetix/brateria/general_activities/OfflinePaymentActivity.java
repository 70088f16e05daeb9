/*
 * Shows the signed-in user's receipts in a RecyclerView whose ReceiptAdapter reads the shared
 * receipts list. The adapter's load-more callback fetches later pages. A live limitToFirst(1)
 * listener switches between the empty-state button and the floating button with its label,
 * depending on whether any receipt exists. The first page goes to InitialReceiptsListener and
 * later pages go to ReceiptsLoadListener, both constructed with this activity. onResume relaunches
 * the screen when an 'upload' flag is set in preferences, and onDestroy detaches the live
 * listener.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.main.adapters.ReceiptAdapter;
import app.core.main.interfaces.OnLoadMoreListener;
import com.core.main.listeners.DelayedReloadTask;
import com.core.main.listeners.InitialReceiptsListener;
import com.core.main.listeners.ReceiptsLoadListener;
import app.model.ReceiptModel;
import com.quanetix.brateria.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's receipts under Purchases/Receipts/UserReceipts/<uid> (where UploadReceiptActivity writes them), ordered by key and fetched 10 per
 * page. Both buttons open the receipt upload screen.
 */
public class OfflinePaymentActivity extends AppCompatActivity {

    /**
     * Receives the display width and height in pixels in onCreate.
     */
    public ReceiptAdapter adapter;
    /**
     * Backs the adapter directly; a null entry is appended while a further page is being
     * requested.
     */
    public final List<ReceiptModel> receipts = new ArrayList<>();
    public final List<ReceiptModel> pendingReceipts = new ArrayList<>();
    public DatabaseReference databaseReference;
    public FirebaseUser currentUser;
    /**
     * lastKey is the startAt cursor for the next page. Because startAt is inclusive, each later
     * page begins with the record at lastKey itself. It is null on a fresh activity.
     */
    public String lastKey, firstKey, cursorKey;
    public int scrollPosition = 0;
    /**
     * Load-more proceeds only while both are true; isLoading is cleared after each page request is
     * issued.
     */
    public boolean canLoadMore = true, isLoading = false;
    public final ArrayList<String> keys = new ArrayList<>();
    /**
     * Kept so onDestroy can detach the live empty-state listener, which would otherwise keep
     * firing.
     */
    private Query firstReceiptQuery;
    private ValueEventListener firstReceiptListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_payment);
        RecyclerView receiptsView = findViewById(R.id.offline_payment_rec_view_id);
        FloatingActionButton createReceiptButton = findViewById(R.id.offline_payment_create_receipt_btn_id);
        Button firstReceiptButton = findViewById(R.id.offline_payment_first_receipt_btn_id);
        TextView createReceiptLabel = findViewById(R.id.offline_payment_create_receipt_label);
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        // The display size in pixels is handed to the adapter before the adapter is attached.
        Point resolution = new Point();
        getWindowManager().getDefaultDisplay().getSize(resolution);
        adapter = new ReceiptAdapter(this, receipts);
        adapter.screenWidth = resolution.x;
        adapter.screenHeight = resolution.y;

        databaseReference = FirebaseDatabase.getInstance().getReference();
        receiptsView.setHasFixedSize(false);
        receiptsView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        LinearLayoutManager receiptsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        receiptsView.setLayoutManager(receiptsLayoutManager);
        receiptsView.setAdapter(adapter);

        createReceiptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent receiptIntent = new Intent(OfflinePaymentActivity.this, UploadReceiptActivity.class);
                startActivity(receiptIntent);
            }
        });

        // Without a signed-in user no listener is attached, so both buttons keep their layout
        // visibility, and no page is loaded below.
        if (currentUser != null) {
            DatabaseReference userReceiptReference = databaseReference.child("Purchases")
                    .child("Receipts").child("UserReceipts")
                    .child(currentUser.getUid());

            // limitToFirst(1) fetches at most one receipt, enough to tell whether any exist; as a
            // live listener it switches the buttons again when the first receipt appears or the
            // last one is removed.
            Query query = userReceiptReference.limitToFirst(1);

            firstReceiptQuery = query;
            firstReceiptListener = query.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    if (snapshot.exists()) {
                        firstReceiptButton.setVisibility(View.GONE);
                        createReceiptButton.show();
                        createReceiptLabel.setVisibility(View.VISIBLE);
                    } else {
                        firstReceiptButton.setVisibility(View.VISIBLE);
                        createReceiptButton.hide();
                        createReceiptLabel.setVisibility(View.GONE);
                    }
                }

                // A read error leaves the buttons as they are.
                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        }

        firstReceiptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent receiptIntent = new Intent(OfflinePaymentActivity.this, UploadReceiptActivity.class);
                startActivity(receiptIntent);
            }
        });

        // position is not read; every request continues from lastKey.
        adapter.loadMoreListener = new OnLoadMoreListener() {
            @Override
            public void onLoadMore(int position) {
                if (canLoadMore) {

                    scrollPosition = 0;

                    // Example: with 10 receipts shown, the null placeholder makes the list 11
                    // long, pendingReceipts is emptied, and the next 10 records from lastKey are
                    // requested. After 3000 ms DelayedReloadTask runs with size 11.
                    if (isLoading) {
                        receipts.add(null);
                        int size = receipts.size();
                        pendingReceipts.clear();
                        if (currentUser != null) {
                            DatabaseReference userReceiptReference = databaseReference.child("Purchases")
                                    .child("Receipts").child("UserReceipts")
                                    .child(currentUser.getUid());

                            Query orderByKey = userReceiptReference.orderByKey();
                            Query paginatedQuery = orderByKey.startAt(lastKey);
                            Query receiptsQuery = paginatedQuery.limitToFirst(10);
                            receiptsQuery.addListenerForSingleValueEvent(new ReceiptsLoadListener(OfflinePaymentActivity.this));
                        }
                        // new Handler() binds to the calling thread's looper, here the main
                        // thread, so the delayed task runs on the UI thread; it is scheduled even
                        // when no user is signed in and no query was issued.
                        new Handler().postDelayed(new DelayedReloadTask(OfflinePaymentActivity.this, size), 3000);
                        isLoading = false;
                    }
                }
            }
        };

        // On a fresh activity lastKey is still null, so the first page of up to 10 receipts is
        // fetched here, from the first key (startAt(null) is refused with orderByKey).
        if (lastKey != null) {
            // When lastKey is already set, only the scroll position is reset and no query is made.
            scrollPosition = 0;
        } else if (currentUser != null) {
            DatabaseReference userReceiptReference = databaseReference.child("Purchases")
                    .child("Receipts").child("UserReceipts")
                    .child(currentUser.getUid());

            Query orderByKey = userReceiptReference.orderByKey();
            Query paginatedQuery = orderByKey;
            Query receiptsQuery = paginatedQuery.limitToFirst(10);
            receiptsQuery.addListenerForSingleValueEvent(new InitialReceiptsListener(OfflinePaymentActivity.this));
        }

        // Posting defers notifyDataSetChanged to the view's message queue, so it runs after
        // onCreate returns.
        receiptsView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * When the 'upload' flag is set, the flag is removed first so the new instance does not
     * relaunch again. A fresh copy of this screen is then started and this one finished, which
     * reloads the list from the first key.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences offlinePaymentPreferences = getSharedPreferences("com.quanetix.brateria", MODE_PRIVATE);

        if (offlinePaymentPreferences.getBoolean("upload", false)) {
            offlinePaymentPreferences.edit().remove("upload").apply();
            Intent offlinePaymentIntent = new Intent(OfflinePaymentActivity.this, OfflinePaymentActivity.class);
            startActivity(offlinePaymentIntent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Only the empty-state listener needs removal; the page queries are single-value reads
        // that end after one answer.
        if (firstReceiptQuery != null && firstReceiptListener != null) {
            firstReceiptQuery.removeEventListener(firstReceiptListener);
        }
        super.onDestroy();
    }
}
