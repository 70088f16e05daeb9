/*
 * Kind 1 casts the activity to FeatureRequestActivity; any other kind casts it to
 * FeedbackActivity, so a mismatched activity throws ClassCastException. The handler stores the
 * progress dialog on that activity, writes text, id, uid and server time in one setValue, and
 * hands the resulting task to TaskCompleteListener.
 */
package base;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.brateria.listeners.TaskCompleteListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.FeatureRequestActivity;
import com.quanetix.brateria.extra_activities.FeedbackActivity;

import java.util.HashMap;

/**
 * Submit button of the feature request (kind 1) and feedback (kind 2) forms: saves the text under
 * FeatureRequest/<id> or Feedback/<id> with a wait dialog; TaskCompleteListener 6/7 ends it.
 */
public final class ActivityDialogHolder implements View.OnClickListener {
    public final Activity activity;
    public final EditText input;
    public final FirebaseUser user;
    public final DatabaseReference reference;
    public final int kind;

    public ActivityDialogHolder(Activity activity, EditText input, FirebaseUser user, DatabaseReference reference, int kind) {
        this.activity = activity;
        this.input = input;
        this.user = user;
        this.reference = reference;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Trimming comes first, so input made only of spaces counts as empty. For example, "   "
        // becomes "", gets the Required error, and nothing is written.
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            input.setError("Required");
            return;
        }
        // setCancelable(false) stops Back or an outside tap from closing the dialog. The dialog is
        // stored on the activity so that code outside this method can close it.
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(View.inflate(activity, R.layout.dialog_progress_view, null)).setCancelable(false).create();
        dialog.show();
        String id;
        if (kind == 1) {
            ((FeatureRequestActivity) activity).dialog = dialog;
            id = ((FeatureRequestActivity) activity).requestId;
        } else {
            ((FeedbackActivity) activity).dialog = dialog;
            id = ((FeedbackActivity) activity).feedbackId;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("text", text);
        map.put("id", id);
        // With no signed-in user, uid is stored as null instead of throwing.
        map.put("uid", user != null ? user.getUid() : null);
        // ServerValue.TIMESTAMP is a placeholder that the database server replaces with its own
        // time in milliseconds, so the device clock does not affect the stored value.
        map.put("time", ServerValue.TIMESTAMP);
        reference.child(kind == 1 ? "FeatureRequest" : "Feedback").child(id).setValue(map)
                .addOnCompleteListener(new TaskCompleteListener(this, kind == 1 ? 6 : 7));
    }
}
