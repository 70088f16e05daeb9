package app.shared.core.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.quanetix.brateria.extra_activities.DynamicLinkActivity;

/**
 * Reads the signed-in user's account name once the dynamic link has arrived, then handles the link.
 */
public final class AccountNameListener implements ValueEventListener {
    public final DynamicLinkActivity activity;

    public AccountNameListener(DynamicLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        activity.progressDialog.dismiss();
        activity.handleLink();
    }

    @Override
    public void onCancelled(DatabaseError error) {
        activity.progressDialog.dismiss();
    }
}
