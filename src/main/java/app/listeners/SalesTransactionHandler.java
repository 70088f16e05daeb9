/*
 * Updates one day's sales summary in a database transaction after an online payment succeeds, then
 * opens the success screen. doTransaction reads the node as a SalesSummary. An existing summary
 * gets the amount added to its total and its transaction count raised by one; an absent one is
 * created with this sale as its only transaction, plus the date parts. Both paths record the
 * current order key. onComplete moves on only when there is no database error.
 */
package app.listeners;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.SalesSummary;
import com.quanetix.brateria.general_activities.PaymentActivity;
import com.quanetix.brateria.general_activities.SuccessActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

public final class SalesTransactionHandler implements Transaction.Handler {
    public final PaymentActivity activity;
    public final Double amount;
    public final String month, year, day;

    public SalesTransactionHandler(PaymentActivity paymentActivity, Double percentile, String
            month, String year, String day) {
        this.activity = paymentActivity;
        this.amount = percentile;
        this.month = month;
        this.year = year;
        this.day = day;
    }

    @NonNull
    @Override
    public final Transaction.Result doTransaction(@NonNull MutableData mutableData) {
        // The client may first call this with no local data even if the server has a summary.
        // Firebase then retries with the real value, so the create branch is not necessarily
        // final.
        SalesSummary summary = mutableData.getValue(SalesSummary.class);
        if (summary != null) {
            double totalSales = summary.getTotalSales();
            // For example, a total of 1500.0 with an amount of 499.0 becomes 1999.0, and a count
            // of 3 becomes 4.
            totalSales = totalSales + amount;
            summary.setTotalSales(totalSales);
            int count = summary.getTotalTransaction();
            count = count + 1;
            summary.setTotalTransaction(count);
            summary.setOrderKey(activity.orderKey);
        } else {
            // The month, year and day are set only when the summary is created; later sales on the
            // same day keep the values written by the first one.
            summary = new SalesSummary();
            summary.setTotalSales(amount);
            summary.setTotalTransaction(1);
            summary.setMonth(month);
            summary.setYear(year);
            summary.setDay(day);
            summary.setOrderKey(activity.orderKey);
        }
        mutableData.setValue(summary);
        return Transaction.success(mutableData);
    }

    @Override
    public final void onComplete(@Nullable DatabaseError databaseError, boolean success,
                                 @Nullable DataSnapshot dataSnapshot) {
        // On an error nothing runs here, so the progress dialog stays open and the payment screen
        // remains.
        if (databaseError == null) {
            activity.progressDialog.dismiss();
            Intent intent = new Intent(activity, SuccessActivity.class);
            activity.startActivity(intent.putExtra("purchaseModel", activity.orderModel));
            activity.finish();
        }
    }
}
