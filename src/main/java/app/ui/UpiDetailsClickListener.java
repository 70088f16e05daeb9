/*
 * Handles two clicks on UPIDetailsActivity by action code: 0 closes the screen, and any other code
 * opens the contact screen on top of it, so Back returns here.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.quanetix.brateria.extra_activities.ContactActivity;
import com.quanetix.brateria.extra_activities.UPIDetailsActivity;

public final class UpiDetailsClickListener implements View.OnClickListener {

    public final UPIDetailsActivity activity;

    /**
     * Fixed per instance; only 0 is singled out, and every other value takes the default branch.
     */
    public final int action;

    public UpiDetailsClickListener(UPIDetailsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {

            // to close the current activity
            case 0: {
                activity.finish();
                break;
            }

            // to navigate to contact-us activity
            default: {

                Intent intent = new Intent(activity, ContactActivity.class);
                activity.startActivity(intent);
                break;
            }

        }

    }

}
