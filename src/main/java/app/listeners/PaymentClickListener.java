/*
 * Handles the two buttons of the payment form: mode 0 closes the screen, and any other mode
 * validates the form and starts an online order. The name, the phone, a new order key, date parts
 * taken from serverTime, and the plan, class, price and coupon data are gathered into
 * activity.orderData. That map is written under
 * Purchases/Billing/BeforePayment/year/month/orderKey. Completion of the write goes to
 * BillingCompleteListener in mode 0, which continues with order generation. A failed check shows a
 * toast and stops before anything is written.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quanetix.brateria.general_activities.PaymentActivity;
import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;

public final class PaymentClickListener implements View.OnClickListener {

    public final int mode;
    public final PaymentActivity activity;

    public PaymentClickListener(PaymentActivity paymentActivity, int index) {
        this.mode = index;
        this.activity = paymentActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finish();
                break;

            default:
                // Trimming makes a name of only spaces count as empty in the check below.
                activity.userName = activity.nameInput.getText().toString().trim();
                // A phone number on the signed-in account takes priority over the typed one;
                // whichever is chosen is kept in subjectName.
                if (activity.currentUser.getPhoneNumber() == null ||
                        (TextUtils.isEmpty(activity.currentUser.getPhoneNumber()))) {
                    activity.subjectName = activity.phoneInput.getText().toString().trim();
                } else {
                    activity.subjectName = activity.currentUser.getPhoneNumber();
                    // processing is set here only, when the account has its own phone. With a
                    // typed number the order continues only if processing was already true;
                    // otherwise the Invalid Phone number branch runs.
                    activity.processing = true;
                }
                if (!TextUtils.isEmpty(activity.userName)) {
                    if (!TextUtils.isEmpty(activity.subjectName)) {
                        if (activity.processing) {
                            // One key serves as the record's id, its orderKey field and its path
                            // segment, and it later becomes the generateOrder receipt id.
                            activity.orderKey = app.events.Event.getOrderKey(activity);
                            // All three date parts come from the same serverTime, so the record,
                            // its path and the later daily sales node agree; the day is kept in
                            // the currency field.
                            activity.year = PaymentActivity.formatYear(activity.serverTime);
                            activity.month = PaymentActivity.formatMonth(activity.serverTime);
                            activity.currency = PaymentActivity.formatDay(activity.serverTime);
                            activity.progressDialog.show();
                            activity.orderData = new HashMap<>();
                            activity.orderData.put("id", activity.orderKey);
                            activity.orderData.put("orderKey", activity.orderKey);
                            activity.orderData.put("name", activity.userName);
                            activity.orderData.put("phone", activity.subjectName);
                            activity.orderData.put("uid", activity.currentUser.getUid());
                            activity.orderData.put("time", activity.serverTime);
                            activity.orderData.put("plan", activity.planModel.getPlan());
                            activity.orderData.put("planName", activity.planModel.getName());
                            activity.orderData.put("mrp", activity.planModel.getMrp());
                            activity.orderData.put("subjectIds", activity.planModel.getSubjectIds());
                            activity.orderData.put("classId", activity.classModel.getClassId());
                            activity.orderData.put("className", activity.classModel.getClassName());
                            activity.orderData.put("day", activity.currency);
                            activity.orderData.put("month", activity.month);
                            activity.orderData.put("year", activity.year);
                            activity.orderData.put("paymentMethod", "online");
                            activity.orderData.put("price", activity.planModel.getPrice());
                            activity.orderData.put("netPrice", activity.price);
                            // The coupon field is written only when a coupon was applied, so
                            // records without one have no coupon key.
                            if (activity.hasCoupon) {
                                activity.orderData.put("coupon", activity.couponInfo.getCoupon());
                            }
                            // The auth field records the email plus display name when the account
                            // has an email, and falls back to the phone number otherwise.
                            if (activity.currentUser.getEmail() == null ||
                                    TextUtils.isEmpty(activity.currentUser.getEmail())) {
                                activity.orderData.put("auth", activity.currentUser.getPhoneNumber());
                            } else {
                                activity.orderData.put("auth", activity.currentUser.getEmail());
                                activity.orderData.put("authName", activity.currentUser.getDisplayName());
                            }
                            DatabaseReference tempRef = activity.databaseRef.child
                                    ("Data").child("Purchases").child("Billing").child
                                    ("BeforePayment");
                            // Records are grouped by year and month of serverTime, then keyed by
                            // order key, so saving twice with the same key updates the same
                            // record.
                            tempRef.child(PaymentActivity.formatYear(activity.serverTime))
                                    .child(PaymentActivity.formatMonth(activity.serverTime)).child(activity
                                            .orderKey).updateChildren(activity.orderData)
                                    .addOnCompleteListener(new BillingCompleteListener(activity, 0));
                        } else {
                            Toast.makeText(activity, "Invalid Phone number", Toast
                                    .LENGTH_SHORT).show();
                            activity.phoneInput.setError("Invalid");
                        }
                    } else {
                        Toast.makeText(activity, "Phone number required", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "Name required", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
