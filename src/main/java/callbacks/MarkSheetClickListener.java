package callbacks;

import android.view.View;

import app.callbacks.ClickHandler2;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.live_test.MarkSheetViewActivity;
import dialogs.DialogContext;

/**
 * Mark sheet buttons: kind 0 (back arrow) closes it; kind 1 (certificate) reads the user's name and
 * opens the certificate through ClickHandler2 kind 2.
 */
public final class MarkSheetClickListener implements View.OnClickListener {
    public final MarkSheetViewActivity activity;
    public final int kind;

    public MarkSheetClickListener(MarkSheetViewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        new ClickHandler2(new DialogContext(activity, null, FirebaseDatabase.getInstance().getReference(),
                FirebaseAuth.getInstance().getCurrentUser(), 2), 2).onClick(v);
    }
}
