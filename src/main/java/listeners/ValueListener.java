/*
 * Fills views from one Firebase read, and the four constructor slots mean different things per
 * kind. Kind 14 takes the referral activity, a prompt TextView, the apply box and its Button; any
 * other kind takes four TextViews for the contact fields. Errors dismiss the loading dialog for
 * kind 14 and are logged for every kind.
 */
package listeners;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callbacks.ClickHandler2;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.quanetix.brateria.extra_activities.ApplyReferralCodeActivity;
import dialogs.DialogContext;

/**
 * Single reads that fill views. Kind 14: the user's applied referral code (ApplyReferralCode);
 * kind 15: the contact details (Contact).
 */
public final class ValueListener implements ValueEventListener {
    /**
     * The slots are untyped and each branch casts them, so a slot of the wrong type for its kind
     * throws ClassCastException.
     */
    public final Object first, second, third, fourth;
    public final int kind;

    public ValueListener(Object first, Object second, Object third, Object fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        switch (kind) {
            case 14:
                ApplyReferralCodeActivity activity = (ApplyReferralCodeActivity) first;
                // The loading dialog closes as soon as any answer arrives, before the snapshot is
                // inspected.
                activity.loadingDialog.dismiss();
                // A code already applied hides the apply box; otherwise its button checks and
                // applies the code typed in.
                if (snapshot.exists()) {
                    ((TextView) second).setVisibility(View.GONE);
                    ((RelativeLayout) third).setVisibility(View.GONE);
                } else {
                    ((TextView) second).setVisibility(View.VISIBLE);
                    ((RelativeLayout) third).setVisibility(View.VISIBLE);
                    ((Button) fourth).setVisibility(View.VISIBLE);
                    ((Button) fourth).setOnClickListener(new ClickHandler2(new DialogContext(activity, null, null, null, 16), 16));
                }
                return;
            // Kind 15 and any unknown kind land here and treat all four slots as TextViews.
            default:
                // A missing node leaves the texts as they were; a missing child yields null, which
                // TextView shows as empty text.
                if (snapshot.exists()) {
                    ((TextView) first).setText(snapshot.child("contact1").getValue(String.class));
                    ((TextView) second).setText(snapshot.child("contact2").getValue(String.class));
                    ((TextView) third).setText(snapshot.child("message").getValue(String.class));
                    ((TextView) fourth).setText(snapshot.child("email").getValue(String.class));
                }
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // Without this, a failed read would leave the kind 14 loading dialog open.
        if (kind == 14) {
            ((ApplyReferralCodeActivity) first).loadingDialog.dismiss();
        }
        Log.w("ValueListener", error.getMessage(), error.toException());
    }
}
