/*
 * First step of the price chain. It loads the referral settings into the activity, then queries
 * the current user's referral balance and hands off to BalanceListener, which reads price and
 * smEntryButton back through this object.
 */
package com.quanetix.brateria.general_activities;

import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import app.common.shared.utils.AppUtils;
import app.model.RefCodeModel;

class RefCodeListener implements ValueEventListener {
    final FullSubjectBuyActivity activity;
    final double price;
    final TextView smEntryButton;

    RefCodeListener(FullSubjectBuyActivity activity, double price, TextView smEntryButton) {
        this.activity = activity;
        this.price = price;
        this.smEntryButton = smEntryButton;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // When the settings node is absent, the activity keeps its defaults of 0.2 and 1, and the
        // balance query still runs.
        if (dataSnapshot.exists()) {
            RefCodeModel model = dataSnapshot.getValue(RefCodeModel.class);
            activity.refCodeValue = model.getRefCodeValue();
            activity.subjectMaxDiscount = model.getSubjectMaxDiscount();
        }
        DatabaseReference balanceRef = activity.rootRef.child("RefCode").child("UserRefCode");
        AppUtils.userChild(activity.currentUser, balanceRef, "balance").addListenerForSingleValueEvent(new BalanceListener(this));
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A failed read ends the chain here, so the continue button is never wired.
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "An error occurred", Toast.LENGTH_SHORT).show();
    }
}
