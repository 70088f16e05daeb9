/*
 * Click handler for the edit-account screen. Action 0 starts ManageAccountActivity and then
 * finishes the current activity, so back navigation does not return here. Any other action shows
 * an ImagePickerDialog through the activity's support fragment manager under the tag "Select
 * Image".
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.quanetix.brateria.extra_activities.EditAccountActivity;
import com.quanetix.brateria.extra_activities.ManageAccountActivity;

import app.main.core.dialogs.ImagePickerDialog;

public final class EditAccountClickListener implements View.OnClickListener {
    public final EditAccountActivity activity;
    public final int action;

    public EditAccountClickListener(EditAccountActivity EditAccountActivity, int cA) {
        action = cA;
        activity = EditAccountActivity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                Intent intentToAccount = new Intent(activity, ManageAccountActivity.class);
                activity.startActivity(intentToAccount);
                activity.finish();
                break;
            default:
                ImagePickerDialog imagePickerDialog = new ImagePickerDialog();
                // No check is made for a picker that is already showing, so each click adds a new
                // dialog.
                imagePickerDialog.show(activity.getSupportFragmentManager(), "Select Image");
                break;
        }
    }

}
