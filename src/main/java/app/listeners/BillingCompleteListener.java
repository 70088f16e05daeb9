/*
 * Handles the two task completions of the online payment flow; mode picks which one. Mode 0
 * follows the write of the pre-payment billing record: on success it calls the generateOrder HTTPS
 * callable with the amount, currency and order key, and passes the result on. Any other mode, on
 * success, saves the device's ANDROID_ID in shared preferences. It then runs a transaction on the
 * daily sales count node for the order's year, month and day, handled by SalesTransactionHandler.
 * Either mode shows a short error toast on failure.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.Toast;

import app.brateria.listeners.TaskCompleteListener;
import app.tasks.ResultContinuation;
import com.quanetix.brateria.general_activities.PaymentActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;

public final class BillingCompleteListener implements OnCompleteListener {

    public final int mode;
    public final PaymentActivity activity;

    public BillingCompleteListener(PaymentActivity paymentActivity, int index) {
        this.mode = index;
        this.activity = paymentActivity;
    }

    @Override
    public final void onComplete(Task task) {
        switch (mode) {
            case 0:
                // The dialog is dismissed before the success check so the failure path leaves no
                // spinner. On success it is shown again to cover the callable request.
                activity.progressDialog.dismiss();
                if (task.isSuccessful()) {
                    activity.progressDialog.show();
                    // Payload for generateOrder. If price is held as a whole number such as 499,
                    // string concatenation gives "49900" rather than a multiplied number.
                    HashMap<String, Object> map = new HashMap<>();
                    // amount is sent with two trailing zeros (smallest currency unit)
                    map.put("amount", activity.price + "00");
                    map.put("currency", "INR");
                    map.put("receiptId", activity.orderKey);
                    activity.functions.getHttpsCallable("generateOrder").call(map)
                            .continueWith(new ResultContinuation(26))
                            .addOnCompleteListener(new TaskCompleteListener(this, 20));
                } else {
                    Toast.makeText(activity, "An error occurred", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                // In this branch the progress dialog stays open on success;
                // SalesTransactionHandler dismisses it once the sales transaction completes.
                boolean flag = task.isSuccessful();
                if (flag) {
                    SharedPreferences.Editor editor = activity
                            .getSharedPreferences("com.quanetix.brateria",
                                    Context.MODE_PRIVATE).edit();
                    editor.putString("deviceId", Settings.Secure.getString(
                            activity.getContentResolver(), android.provider
                                    .Settings.Secure.ANDROID_ID)).apply();
                    // The day segment comes from activity.currency, which PaymentClickListener
                    // fills with the formatted day of serverTime. The path therefore matches the
                    // day stored in the order record.
                    String year = activity.year, month = activity.month, day =
                            activity.currency;
                    // Adding 0.0 widens the price to double before boxing, matching the Double
                    // amount that SalesTransactionHandler adds to the running total.
                    Double price = 0.0 + activity.price;
                    final DatabaseReference reference = activity.databaseRef
                            .child("Data").child("Purchases")
                            .child("Sales").child("DailySalesCount")
                            .child(year).child(month).child(day);
                    // The transaction either adds to an existing summary for this day or creates
                    // one, then moves on to the success screen.
                    reference.runTransaction(new SalesTransactionHandler
                            (activity, price, month, year, day));
                } else {
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity, "An error occurred", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
