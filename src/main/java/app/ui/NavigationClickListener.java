/*
 * Routes a click on one of ManageAccountActivity's menu items to another screen, picked by the
 * action code fixed at construction. Codes 0, 1 and 7 open the privacy policy, terms and about
 * screens on top of the account screen. Codes 2 to 6 open home or account editing and then finish
 * the account screen, and any other code opens the FAQ screen.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.quanetix.brateria.extra_activities.AboutActivity;
import com.quanetix.brateria.extra_activities.EditAccountActivity;
import com.quanetix.brateria.extra_activities.FAQActivity;
import com.quanetix.brateria.extra_activities.ManageAccountActivity;
import com.quanetix.brateria.extra_activities.PrivacyPolicyActivity;
import com.quanetix.brateria.extra_activities.TermsConditionsActivity;
import com.quanetix.brateria.general_activities.HomeActivity;

public final class NavigationClickListener implements View.OnClickListener {

    public final ManageAccountActivity activity;

    /**
     * Read on every click and never changed, so each distinct target needs its own listener
     * instance.
     */
    public final int action;

    public NavigationClickListener(ManageAccountActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {

            // privacy policy item click listener
            case 0: {

                Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
                // The account screen stays open beneath, so Back returns to it.
                activity.startActivity(intent);

                break;
            }

            // terms and conditions item click listener
            case 1: {

                Intent intent = new Intent(activity, TermsConditionsActivity.class);
                activity.startActivity(intent);

                break;
            }

            // back to home
            case 2: {

                Intent intent = new Intent(activity, HomeActivity.class);
                activity.startActivity(intent);
                // Calling finish after startActivity closes the account screen, so Back from home
                // does not come back to it.
                activity.finish();

                break;
            }

            // edit account
            case 3: {

                Intent intent = new Intent(activity, EditAccountActivity.class);
                activity.startActivity(intent);
                // Codes 3, 4, 5 and 6 run identical steps: open account editing, then close this
                // screen.
                activity.finish();

                break;
            }

            // edit account
            case 4: {

                Intent intent = new Intent(activity, EditAccountActivity.class);
                activity.startActivity(intent);
                activity.finish();

                break;
            }

            // edit account
            case 5: {

                Intent intent = new Intent(activity, EditAccountActivity.class);
                activity.startActivity(intent);
                activity.finish();

                break;
            }

            // edit account
            case 6: {

                Intent intent = new Intent(activity, EditAccountActivity.class);
                activity.startActivity(intent);
                activity.finish();

                break;
            }

            // about & version item click listener
            case 7: {

                Intent intent = new Intent(activity, AboutActivity.class);
                activity.startActivity(intent);

                break;
            }

            // FAQ's item click listener
            default: {

                // Reached for any code outside 0 to 7, negatives included.
                Intent intent = new Intent(activity, FAQActivity.class);
                activity.startActivity(intent);

                break;
            }

        }

    }

}
