/*
 * Routes clicks on the payment options screen by mode: 0 closes the screen, and 1 and 2 both call
 * showProgressAndStampTime. Modes 3 and 4 open BankDetailsActivity, while 5 and every other value
 * open UPIDetailsActivity. The mode is fixed at construction, so each clickable view needs its own
 * instance.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.quanetix.brateria.extra_activities.BankDetailsActivity;
import com.quanetix.brateria.extra_activities.UPIDetailsActivity;
import com.quanetix.brateria.general_activities.PaymentOptionsActivity;

public final class PaymentOptionsClickListener implements View.OnClickListener {

    public final int mode;
    public final PaymentOptionsActivity activity;

    public PaymentOptionsClickListener(PaymentOptionsActivity paymentOptionsActivity, int index) {
        this.mode = index;
        this.activity = paymentOptionsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finish();
                break;

            case 1:
                PaymentOptionsActivity.showProgressAndStampTime(activity);
                break;

            case 2:
                PaymentOptionsActivity.showProgressAndStampTime(activity);
                break;

            case 3:
                activity.startActivity(new Intent(activity, BankDetailsActivity.class));
                break;

            case 4:
                activity.startActivity(new Intent(activity, BankDetailsActivity.class));
                break;

            case 5:
                activity.startActivity(new Intent(activity, UPIDetailsActivity.class));
                break;

            // Negative modes and modes above 5 also land here and open the UPI screen.
            default:
                activity.startActivity(new Intent(activity, UPIDetailsActivity.class));
                break;
        }
    }
}
