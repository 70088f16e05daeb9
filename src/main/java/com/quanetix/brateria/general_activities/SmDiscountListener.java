/*
 * Last step of the price chain for a user linked to a supporting member. It applies the shared
 * subject discount fraction on top of the referral-reduced basePrice, refreshes the discount rows
 * and the total, copies basePrice to payableAmount and wires the continue button with the member
 * uid. If no fraction is stored, it finishes with the referral-only price and passes no member
 * uid.
 */
package com.quanetix.brateria.general_activities;

import android.view.View;
import android.widget.Toast;

import pricing.PriceFormatter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class SmDiscountListener implements ValueEventListener {
    private final UsedMemberListener usedMemberListener;
    /**
     * Uid of the linked supporting member, as read by UsedMemberListener.
     */
    private final String memberUid;

    SmDiscountListener(UsedMemberListener usedMemberListener, String memberUid) {
        this.usedMemberListener = usedMemberListener;
        this.memberUid = memberUid;
    }
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            usedMemberListener.balanceListener.refCodeListener.activity.progressDialog.dismiss();
            Double memberPercent = dataSnapshot.getValue(Double.class);
            // The old basePrice must be kept because both smDiscount and the new basePrice are
            // derived from it. For example, basePrice 800 and fraction 0.1 give smDiscount 80.0
            // and basePrice (int)(800 - 80) = 720.
            int oldBasePrice = usedMemberListener.balanceListener.refCodeListener.activity.basePrice;
            usedMemberListener.balanceListener.refCodeListener.activity.smDiscount = oldBasePrice * memberPercent;
            usedMemberListener.balanceListener.refCodeListener.activity.basePrice = (int) (oldBasePrice - (oldBasePrice * memberPercent));
            // A stored fraction of 0 hides the member discount row instead of showing -0.
            if (usedMemberListener.balanceListener.refCodeListener.activity.smDiscount > 0) {
                usedMemberListener.balanceListener.refCodeListener.activity.smDiscountPrice.setText(String.format("-%s", PriceFormatter.format( String.valueOf(usedMemberListener.balanceListener.refCodeListener.activity.smDiscount))));
                usedMemberListener.balanceListener.refCodeListener.activity.smDiscountPrice.setVisibility(View.VISIBLE);
                usedMemberListener.balanceListener.refCodeListener.activity.smDiscountLabel.setVisibility(View.VISIBLE);
            } else {
                usedMemberListener.balanceListener.refCodeListener.activity.smDiscountPrice.setVisibility(View.GONE);
                usedMemberListener.balanceListener.refCodeListener.activity.smDiscountLabel.setVisibility(View.GONE);
            }
            usedMemberListener.balanceListener.refCodeListener.activity.totalPriceView.setText(PriceFormatter.format( String.valueOf(usedMemberListener.balanceListener.refCodeListener.activity.basePrice)));
            // payableAmount starts equal to basePrice; applyCoupon later lowers it starting from
            // basePrice, not from payableAmount.
            usedMemberListener.balanceListener.refCodeListener.activity.payableAmount = usedMemberListener.balanceListener.refCodeListener.activity.basePrice;
            FullSubjectBuyActivity.setContinueListener(usedMemberListener.balanceListener.refCodeListener.activity, usedMemberListener.usedBalance, memberUid);
        } else {
            // Without a stored fraction, the member link is ignored: basePrice stays as
            // BalanceListener left it, and null is passed as memberUid even though the user is
            // linked.
            usedMemberListener.balanceListener.refCodeListener.activity.progressDialog.dismiss();
            // Only the referral row is refreshed here; the member row is left untouched.
            if (usedMemberListener.balanceListener.refCodeListener.activity.refCodeDiscount > 0) {
                usedMemberListener.balanceListener.refCodeListener.activity.refCodeDiscountPrice.setText(String.format("-%s", PriceFormatter.format( String.valueOf(usedMemberListener.balanceListener.refCodeListener.activity.refCodeDiscount))));
                usedMemberListener.balanceListener.refCodeListener.activity.refCodeDiscountLabel.setVisibility(View.VISIBLE);
                usedMemberListener.balanceListener.refCodeListener.activity.refCodeDiscountPrice.setVisibility(View.VISIBLE);
            } else {
                usedMemberListener.balanceListener.refCodeListener.activity.refCodeDiscountLabel.setVisibility(View.GONE);
                usedMemberListener.balanceListener.refCodeListener.activity.refCodeDiscountPrice.setVisibility(View.GONE);
            }
            usedMemberListener.balanceListener.refCodeListener.activity.totalPriceView.setText(PriceFormatter.format( String.valueOf(usedMemberListener.balanceListener.refCodeListener.activity.basePrice)));
            usedMemberListener.balanceListener.refCodeListener.activity.payableAmount = usedMemberListener.balanceListener.refCodeListener.activity.basePrice;
            FullSubjectBuyActivity.setContinueListener(usedMemberListener.balanceListener.refCodeListener.activity, usedMemberListener.usedBalance, null);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A failed read ends the chain without wiring the continue button.
        usedMemberListener.balanceListener.refCodeListener.activity.progressDialog.dismiss();
        Toast.makeText(usedMemberListener.balanceListener.refCodeListener.activity, "An error occurred", Toast.LENGTH_SHORT).show();
    }
}
