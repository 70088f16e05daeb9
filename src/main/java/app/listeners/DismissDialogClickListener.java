/*
 * Click listener that dismisses the AlertDialog it was built with. Every mode ends in the same
 * dismiss call.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.quanetix.brateria.general_activities.AllDoubtReplyActivity;
import com.quanetix.brateria.general_activities.VideoDoubtActivity;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final AlertDialog dialog;

    public DismissDialogClickListener(AlertDialog alertDialog, int i) {
        this.mode = i;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        // Held as the Dialog supertype, since dismiss is the only call needed.
        Dialog dialog = this.dialog;
        switch (this.mode) {
            case 0:
                int i = AllDoubtReplyActivity.DEFAULT_OFFSET;
                dialog.dismiss();
                return;
            default:
                int i2 = VideoDoubtActivity.DEFAULT_POSITION;
                dialog.dismiss();
                return;
        }
    }
}
