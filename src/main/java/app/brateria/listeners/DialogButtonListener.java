/*
 * Click listener for a TrackSelectionDialog button. Kind 0 only dismisses the dialog. Any other
 * kind first calls trackSelector.onClick with the underlying dialog and -1, which equals
 * DialogInterface.BUTTON_POSITIVE, then dismisses it.
 */
package app.brateria.listeners;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener
{
    public final int kind;
    public final TrackSelectionDialog dialog;

    public DialogButtonListener(TrackSelectionDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            default:
                TrackSelectionDialog dialog2 = dialog;
                dialog2.trackSelector.onClick(dialog2.getDialog(), -1);
                dialog.dismiss();
                break;
        }

    }

}
