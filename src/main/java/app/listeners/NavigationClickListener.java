/*
 * Click handler for HomeActivity. Destination 0 opens the contact screen over home; every other
 * value opens account management and finishes HomeActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.quanetix.brateria.extra_activities.ContactActivity;
import com.quanetix.brateria.extra_activities.ManageAccountActivity;
import com.quanetix.brateria.general_activities.HomeActivity;

/**
 * Opens the contact screen or the account management screen.
 */
public final class NavigationClickListener
    implements View.OnClickListener {
  public final int destinationId;
  public final HomeActivity activity;

  public NavigationClickListener(HomeActivity homeActivity, int destination) {
    destinationId = destination;
    activity = homeActivity;
  }

  @Override
  public final void onClick(View view) {
    switch (destinationId) {
      case 0:
        activity.startActivity(
            new Intent(activity, ContactActivity.class));
        break;
      default:
        activity.startActivity(
            new Intent(activity, ManageAccountActivity.class));
        // Finishing removes home from the back stack, so pressing back from account management
        // does not return to it.
        activity.finish();
        break;
    }
  }
}
