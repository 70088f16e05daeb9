/*
 * Builds the first page of receipts straight into the shown list. It uses the keys set to skip
 * entries already present and records lastKey as the anchor for the next query.
 */
package com.core.main.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.quanetix.brateria.general_activities.OfflinePaymentActivity;

import app.model.ReceiptModel;

/**
 * Shows the first page (up to ten, key order) of OfflinePaymentActivity's receipts. A full page
 * lets the next one load from its last key.
 */
public final class InitialReceiptsListener implements ValueEventListener {
    public final OfflinePaymentActivity activity;

    public InitialReceiptsListener(OfflinePaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot child : dataSnapshot.getChildren()) {
            // The count is taken before the null and duplicate checks, so a page of ten children
            // counts as full even if some were skipped. With scrollPosition at 0 beforehand, seven
            // children leave it at 7 and paging stops.
            activity.scrollPosition++;
            ReceiptModel receipt = child.getValue(ReceiptModel.class);
            if (receipt == null || activity.keys.contains(child.getKey())) continue;
            activity.keys.add(child.getKey());
            activity.receipts.add(receipt);
            activity.adapter.notifyItemInserted(activity.receipts.size() - 1);
            activity.lastKey = child.getKey();
        }
        activity.canLoadMore = activity.scrollPosition == 10;
        activity.isLoading = activity.canLoadMore;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
