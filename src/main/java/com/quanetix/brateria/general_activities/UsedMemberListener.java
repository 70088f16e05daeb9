/*
 * Third step of the price chain: checks whether the current user is already linked to a supporting
 * member. A linked user goes on to SmDiscountListener for the member discount. An unlinked user
 * gets the referral-only price as payableAmount and a continue button with no member uid.
 */
package com.quanetix.brateria.general_activities;

import android.view.View;
import android.widget.Toast;

import pricing.PriceFormatter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

class UsedMemberListener implements ValueEventListener {
    final BalanceListener balanceListener;
    final int usedBalance;

    UsedMemberListener(BalanceListener balanceListener, int usedBalance) {
        this.balanceListener = balanceListener;
        this.usedBalance = usedBalance;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            // Once the user is linked, the member ID entry is hidden so another ID cannot be
            // entered.
            balanceListener.refCodeListener.smEntryButton.setVisibility(View.GONE);
            final String memberUid = dataSnapshot.getValue(String.class);
            // This reads one shared discount fraction for subject purchases, not a per-member
            // value.
            DatabaseReference smDiscountRef = balanceListener.refCodeListener.activity.rootRef.child("Others").child("Discount").child("SMDiscount").child("subject");
            smDiscountRef.addListenerForSingleValueEvent(new SmDiscountListener(this, memberUid));

        } else {
            balanceListener.refCodeListener.activity.progressDialog.dismiss();
            // Without a link, the entry button is shown; entering an ID restarts the activity,
            // which reruns the chain.
            balanceListener.refCodeListener.smEntryButton.setVisibility(View.VISIBLE);
            if (balanceListener.refCodeListener.activity.refCodeDiscount > 0) {
                balanceListener.refCodeListener.activity.refCodeDiscountPrice.setText(String.format("-%s", PriceFormatter.format( String.valueOf(balanceListener.refCodeListener.activity.refCodeDiscount))));
                balanceListener.refCodeListener.activity.refCodeDiscountLabel.setVisibility(View.VISIBLE);
                balanceListener.refCodeListener.activity.refCodeDiscountPrice.setVisibility(View.VISIBLE);
            } else {
                balanceListener.refCodeListener.activity.refCodeDiscountPrice.setVisibility(View.GONE);
                balanceListener.refCodeListener.activity.refCodeDiscountLabel.setVisibility(View.GONE);
            }
            balanceListener.refCodeListener.activity.totalPriceView.setText(PriceFormatter.format( String.valueOf(balanceListener.refCodeListener.activity.basePrice)));
            balanceListener.refCodeListener.activity.payableAmount = balanceListener.refCodeListener.activity.basePrice;
            // Passes null as memberUid because no member is linked.
            FullSubjectBuyActivity.setContinueListener(balanceListener.refCodeListener.activity, usedBalance, null);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A failed read leaves the continue button without a listener from this chain.
        balanceListener.refCodeListener.activity.progressDialog.dismiss();
        Toast.makeText(balanceListener.refCodeListener.activity, "An error occurred", Toast.LENGTH_SHORT).show();
    }
}
