/*
 * Click handler for the bank-details screen. Action 0 finishes the activity. Any other action
 * starts ContactActivity on top of it, leaving the bank-details screen on the back stack.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.quanetix.brateria.extra_activities.BankDetailsActivity;
import com.quanetix.brateria.extra_activities.ContactActivity;

public final class BankDetailsClickListener implements View.OnClickListener {

    public final BankDetailsActivity activity;
    public final int action;

    public BankDetailsClickListener(BankDetailsActivity BankDetailsActivity, int forWhat) {
        action = forWhat;
        activity = BankDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        // Only 0 is special-cased, so every nonzero code opens the contact screen.
        switch (action) {
            case 0:
                activity.finish();
                break;
            default:
                Intent intent = new Intent(activity, ContactActivity.class);
                activity.startActivity(intent);
                break;
        }
    }
}
