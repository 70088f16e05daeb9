/*
 * Handles three kinds of button on the device registration screen: mode 0 closes it, mode 1 asks
 * for logout confirmation and routes the Log out button to a DialogClickListener with code 11, and
 * any other mode starts a lookup. The lookup shows a non-cancellable progress dialog stored in
 * activity.loadingDialog. It then makes a one-time read of a fixed contact path under
 * activity.databaseRef, whose result goes to a MultiEventListener with this listener and code 21.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import app.callbacks.DialogClickListener;
import com.quanetix.brateria.R;
import listeners.MultiEventListener;
import com.quanetix.brateria.general_activities.DeviceRegisterActivity;

public final class DeviceRegisterClickListener implements View.OnClickListener {


    public final DeviceRegisterActivity activity;


    public final int mode;

    public DeviceRegisterClickListener(DeviceRegisterActivity deviceRegisterActivity, int mode) {

        this.mode = mode;
        this.activity = deviceRegisterActivity;
    }

    @Override
    public final void onClick(View view) {
        DeviceRegisterActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                activity.finish();
                break;
            case 1:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Are you sure?");
                builder.setMessage("Do you want to log out?");
                builder.setPositiveButton("Log out", new DialogClickListener(this,11));
                // Passing null for the negative button just closes the dialog.
                builder.setNegativeButton("no", null);
                builder.setCancelable(true);
                builder.create().show();
                break;
            default:
                int registerState = DeviceRegisterActivity.NONE;
                View dialogView = View.inflate(activity, R.layout.dialog_progress_view, null);
                AlertDialog.Builder progressDialogBuilder = new AlertDialog.Builder(activity);
                progressDialogBuilder.setView(dialogView);
                progressDialogBuilder.setCancelable(false);
                activity.loadingDialog = progressDialogBuilder.create();
                activity.loadingDialog.show();
                activity.loadingDialog.show();
                // addListenerForSingleValueEvent fires once and then detaches, so each tap that
                // gets here starts its own read.
                activity.databaseRef.child("Others/WhatsAppContact/BrateRia").addListenerForSingleValueEvent(new MultiEventListener(this, 21));
                break;
        }

    }
}
