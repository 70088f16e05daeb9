package app.callbacks;

import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.quanetix.brateria.live_test.LiveTestDeviceRegistrationActivity;
import com.quanetix.brateria.live_test.LiveTestInstructionActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

import app.model.DeviceRecord;

/**
 * Ties the live test to one device by storing its ANDROID_ID at the transaction's node.
 */
public final class DeviceRegistrationHandler implements Transaction.Handler {
    public final LiveTestInstructionActivity activity;

    public DeviceRegistrationHandler(LiveTestInstructionActivity val) {
        activity = val;
    }

    //Registers this device if none is stored, otherwise a different device is sent to the registration screen
    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        // Firebase may call this more than once if the node changes during the transaction, so the
        // dismiss and redirect below can repeat.
        DeviceRecord user = mutableData.getValue(DeviceRecord.class);

        // No record yet: this device's ANDROID_ID is written and committed.
        if (user == null) {
            user = new DeviceRecord();
            user.setDeviceId(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            mutableData.setValue(user);
        }
        else {
            // Same ID: this device is already registered, and only the dialog is closed.
            if (user.getDeviceId().equals(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID)))
                activity.loadingDialog.dismiss();
            else {
                activity.loadingDialog.dismiss();

                // Another device holds the registration. testModel and serverTime are forwarded to
                // the registration screen, and this screen closes.
                activity.startActivity(new Intent(activity, LiveTestDeviceRegistrationActivity.class)
                        .putExtra("testModel", activity.testModel)
                        .putExtra("serverTime", activity.serverTime));
                activity.finish();
            }
        }
        // Always succeeds, so an existing record is written back unchanged.
        return Transaction.success(mutableData);
    }

    //On transaction complete the loading dialog need to be dismissed
    @Override
    public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
        // The dialog is dismissed, possibly again after doTransaction did. On error the
        // message is shown.
        activity.loadingDialog.dismiss();
        if (databaseError != null)
            Toast.makeText(activity, databaseError.getMessage(), Toast.LENGTH_LONG).show();
    }
}
