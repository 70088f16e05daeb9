/*
 * Handles clicks on SubjectDeviceSetActivity by action code: 0 closes the screen, 1 asks the user
 * to confirm logging out, and any other code shows a progress dialog while a contact number is
 * read once from the database. The listener hands itself to DialogClickListener and
 * MultiEventListener for the follow-up steps.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import app.callbacks.DialogClickListener;
import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.SubjectDeviceSetActivity;
import listeners.MultiEventListener;

public final class SubjectDeviceClickListener implements View.OnClickListener {

    public final SubjectDeviceSetActivity activity;

    public final int action;

    public SubjectDeviceClickListener(SubjectDeviceSetActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {

            case 0: {

                // to close the current activity
                activity.finish();
                break;

            }

            case 1: {

                // to create a log out dialog
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle("Are you sure?");
                dialog.setMessage("Do you want to log out?");
                dialog.setPositiveButton("Log out", new DialogClickListener(this, 6));
                // A null listener on the negative button means it only closes the dialog.
                dialog.setNegativeButton("no", null);
                dialog.setCancelable(true);
                dialog.create().show();

                break;
            }

            default: {

                // to display the contact dialog and load the WhatsApp number
                View dialogView = View.inflate(activity, R.layout.dialog_progress_view, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(dialogView);
                // Not cancelable, so the dialog stays up until code dismisses it; it is kept in
                // activity.dialog where other code can reach it.
                builder.setCancelable(false);
                activity.dialog = builder.create();
                activity.dialog.show();
                activity.dialog.show();
                activity.databaseRef.child("Others/WhatsAppContact/BrateRia").addListenerForSingleValueEvent(new MultiEventListener(this,
                        11));
                break;

            }

        }

    }

}
