/*
 * Reads one later page of receipts. It shares keys, lastKey and scrollPosition with the first-page
 * listener, so paging carries on from where the shown list ends. Nothing is shown until the
 * pending list is moved over.
 */
package com.core.main.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.quanetix.brateria.general_activities.OfflinePaymentActivity;

import app.model.ReceiptModel;

/**
 * Collects a later page of OfflinePaymentActivity's receipts into pendingReceipts; startAt is
 * inclusive, so the receipt already shown is skipped. DelayedReloadTask then shows them.
 */
public final class ReceiptsLoadListener implements ValueEventListener {
    public final OfflinePaymentActivity activity;

    public ReceiptsLoadListener(OfflinePaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot child : dataSnapshot.getChildren()) {
            // Every child counts toward scrollPosition, including the repeated start key.
            // DelayedReloadTask compares this count with 10 to decide whether another page may
            // load.
            activity.scrollPosition++;
            ReceiptModel receipt = child.getValue(ReceiptModel.class);
            if (receipt == null || activity.keys.contains(child.getKey())) continue;
            activity.keys.add(child.getKey());
            activity.pendingReceipts.add(receipt);
            activity.lastKey = child.getKey();
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
