/*
 * Failure callback shared by several upload flows; the action code chooses which activity type the
 * stored HostActivity is cast to. Each case dismisses that activity's progress dialog and shows a
 * toast. The profile-edit case (0) and the main-information case (default) also re-enable their
 * submit buttons, while the doubt (1) and doubt-reply (2) cases do not.
 */
package app.ui;

import android.widget.Toast;

import com.quanetix.brateria.extra_activities.EditAccountActivity;
import com.quanetix.brateria.general_activities.CreateDoubtActivity;
import com.quanetix.brateria.general_activities.CreateDoubtReplyActivity;
import com.quanetix.brateria.general_activities.MainInformationActivity;
import com.google.android.gms.tasks.OnFailureListener;

import base.HostActivity;

public final class UploadFailureListener implements OnFailureListener {

    public final int action;
    public final HostActivity target;
    
    public UploadFailureListener(HostActivity hostActivity, int action) {
        this.action = action;
        target = hostActivity;
    }


    @Override
    public void onFailure(Exception e) {
        // The code must match the activity passed in. For example, SaveProfileClickListener passes
        // an EditAccountActivity with 0; a mismatched pair throws ClassCastException at the cast.
        switch (action) {
            case 0:
                EditAccountActivity editAccountActivity = (EditAccountActivity) target;
                editAccountActivity.progressDialog.dismiss();
                editAccountActivity.saveButton.setEnabled(true);
                Toast.makeText(editAccountActivity, "Fail to upload", Toast.LENGTH_SHORT
                ).show();
                break;
            case 1:
                CreateDoubtActivity createDoubtActivity = (CreateDoubtActivity) target;
                createDoubtActivity.progressDialog.dismiss();
                Toast.makeText(createDoubtActivity, "Fail to create", Toast.LENGTH_SHORT
                ).show();
                break;
            case 2:
                CreateDoubtReplyActivity createDoubtReplyActivity = (CreateDoubtReplyActivity) target;
                createDoubtReplyActivity.progressDialog.dismiss();
                Toast.makeText(createDoubtReplyActivity, "Fail to create reply", Toast.LENGTH_SHORT
                ).show();
                break;
             // Every code other than 0, 1 and 2 lands here, so the target must then be a
             // MainInformationActivity.
             default:
                MainInformationActivity mainInformationActivity = (MainInformationActivity) target;
                mainInformationActivity.progressDialog.dismiss();
                mainInformationActivity.submitButton.setEnabled(true);
                Toast.makeText(mainInformationActivity, "Fail to upload", Toast.LENGTH_SHORT
                ).show();
        }
    }
}
