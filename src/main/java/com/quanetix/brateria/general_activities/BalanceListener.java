/*
 * Second step of the price chain started in FullSubjectBuyActivity.onCreate. It reads the user's
 * referral balance and turns it into a discount capped at subjectMaxDiscount of the price. It
 * writes refCodeDiscount and basePrice on the activity, then hands off to UsedMemberListener with
 * the number of balance units used. All state lives on the activity reached through
 * refCodeListener, so RefCodeListener must already have set refCodeValue and subjectMaxDiscount.
 */
package com.quanetix.brateria.general_activities;

import android.view.View;
import android.widget.Toast;

import pricing.PriceFormatter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

class BalanceListener implements ValueEventListener {
    final RefCodeListener refCodeListener;

    BalanceListener(RefCodeListener refCodeListener) {
        this.refCodeListener = refCodeListener;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // A missing balance node counts as zero, which gives no referral discount and a basePrice
        // equal to the truncated price.
        double totalBalance = 0;
        if (dataSnapshot.exists()) {
            totalBalance = dataSnapshot.getValue(Double.class);
        }
        int usedBalance;
        // The referral balance discount is limited to subjectMaxDiscount of the price
        if (FullSubjectBuyActivity.percentOf(refCodeListener.activity, refCodeListener.activity.subjectMaxDiscount, refCodeListener.price) >= (totalBalance * refCodeListener.activity.refCodeValue)) {
            refCodeListener.activity.refCodeDiscount = totalBalance * refCodeListener.activity.refCodeValue;
            refCodeListener.activity.basePrice = (int) (refCodeListener.price - refCodeListener.activity.refCodeDiscount);
            usedBalance = (int) (refCodeListener.activity.refCodeDiscount / refCodeListener.activity.refCodeValue);
        } else {
            refCodeListener.activity.basePrice = (int) (refCodeListener.price - FullSubjectBuyActivity.percentOf(refCodeListener.activity, refCodeListener.activity.subjectMaxDiscount, refCodeListener.price));
            refCodeListener.activity.refCodeDiscount = FullSubjectBuyActivity.percentOf(refCodeListener.activity, refCodeListener.activity.subjectMaxDiscount, refCodeListener.price);
            usedBalance = (int) (refCodeListener.activity.refCodeDiscount / refCodeListener.activity.refCodeValue);
        }
        if (refCodeListener.activity.refCodeDiscount > 0) {
            refCodeListener.activity.refCodeDiscountPrice.setText(String.format("-%s", PriceFormatter.format( String.valueOf(refCodeListener.activity.refCodeDiscount))));
            refCodeListener.activity.refCodeDiscountPrice.setVisibility(View.VISIBLE);
            refCodeListener.activity.refCodeDiscountLabel.setVisibility(View.VISIBLE);
        } else {
            refCodeListener.activity.refCodeDiscountPrice.setVisibility(View.GONE);
            refCodeListener.activity.refCodeDiscountLabel.setVisibility(View.GONE);
        }
        // Next, look up whether this user is linked to a supporting member; the used balance
        // travels with the listener.
        DatabaseReference memberRef = refCodeListener.activity.rootRef.child("Students").child("UsedMemberUid").child(refCodeListener.activity.currentUser.getUid());
        memberRef.addListenerForSingleValueEvent(new UsedMemberListener(this, usedBalance));
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        refCodeListener.activity.progressDialog.dismiss();
        Toast.makeText(refCodeListener.activity, "An error occurred", Toast.LENGTH_SHORT).show();
    }
}
