/*
 * Prefills the payment form from single database values. Mode 0 puts the stored string into the
 * phone field and any other mode puts it into the name field. A node with no value leaves the
 * field as it is, and a cancelled read does nothing in either mode.
 */
package app.listeners;

import androidx.annotation.NonNull;

import com.quanetix.brateria.general_activities.PaymentActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class PaymentPrefillListener implements ValueEventListener {

    public final int mode;
    public final PaymentActivity activity;

    public PaymentPrefillListener(PaymentActivity paymentActivity, int index) {
        this.mode = index;
        this.activity = paymentActivity;
    }

    @Override
    public final void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        switch (mode) {
            case 0:
                if (dataSnapshot.exists()) {
                    String phone = dataSnapshot.getValue(String.class);
                    // PaymentClickListener reads this field only when the signed-in account has no
                    // phone number of its own.
                    activity.phoneInput.setText(phone);
                }
                break;

            default:
                if (dataSnapshot.exists()) {
                    String name = dataSnapshot.getValue(String.class);
                    // The prefilled name can still be edited; PaymentClickListener takes the
                    // field's trimmed text when the button is pressed.
                    activity.nameInput.setText(name);
                }
                break;
        }
    }

    @Override
    public final void onCancelled(@NonNull DatabaseError databaseError) {
        switch (mode) {
            case 0:
                break;

            default:
                break;
        }
    }
}
