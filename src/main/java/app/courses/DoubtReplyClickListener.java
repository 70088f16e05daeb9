/*
 * Shows a reply dialog for one doubt when its view is clicked. It reaches the host activity
 * through the stored listener, which must be a DoubtSolutionListener whose adapter is a
 * DoubtsAdapter when kind is 0 and a VideoDoubtsAdapter otherwise; any other pairing fails with a
 * ClassCastException. canReply chooses between an input form and an already-replied notice. The
 * yesButton only dismisses the dialog, while the noButton hands the typed text, the doubt and the
 * dialog to ComplaintSubmitClickListener.
 */
package app.courses;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.listeners.ComplaintSubmitClickListener;
import app.listeners.DismissDialogClickListener;
import app.model.DoubtItem;
import app.model.SolutionItem;

import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.AllDoubtReplyActivity;
import com.quanetix.brateria.general_activities.VideoDoubtActivity;
import com.google.firebase.database.ValueEventListener;

import events.DoubtSolutionListener;

/**
 * Opens the reply dialog for one doubt. kind picks the host screen: 0 means the adapter is a
 * DoubtsAdapter with an AllDoubtReplyActivity, and any other value means a VideoDoubtsAdapter with a
 * VideoDoubtActivity.
 */
public final class DoubtReplyClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Kept as the general listener type but cast to DoubtSolutionListener on every click, so it
     * must be one by then.
     */
    public final ValueEventListener listener;
    public final DoubtItem doubt;
    /**
     * False turns the dialog into a notice with a single Ok button and no input field.
     */
    public final boolean canReply;

    public DoubtReplyClickListener(ValueEventListener valueEventListener,
            DoubtItem item, SolutionItem solutionItem, boolean canReply, int i) {
        kind = i;
        listener = valueEventListener;
        doubt = item;
        this.canReply = canReply;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The adapter is read at click time, not at construction, so the cast only fails
                // when the user taps.
                Object value = ((DoubtSolutionListener) listener).adapter;
                Boolean bool = canReply;
                AllDoubtReplyActivity activity = ((DoubtsAdapter) value).replyActivity;
                DoubtItem doubtItem = doubt;
                // Inflated with no parent because the AlertDialog takes the view through setView
                // below.
                View dialogView = activity.getLayoutInflater()
                        .inflate(R.layout.dialog_doubt_reply_submit, null);

                EditText codeEditText = dialogView.findViewById(R.id.codeEditText);
                TextView textView = dialogView.findViewById(R.id.textView);
                Button submitButton = dialogView.findViewById(R.id.yesButton);
                Button okButton = dialogView.findViewById(R.id.noButton);

                // With no reply allowed, the noButton and the edit text are hidden and the
                // yesButton is relabelled Ok, which leaves dismissal as the only action.
                if (!bool) {
                    okButton.setVisibility(View.GONE);
                    codeEditText.setVisibility(View.GONE);
                    submitButton.setText("Ok");
                    textView.setText(R.string.replied_already);
                } else {
                    textView.setText(R.string.doubt_text);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(dialogView);
                // Back press and touches outside do not close the dialog, so it stays open until
                // one of the button listeners acts.
                builder.setCancelable(false);
                AlertDialog alertDialog = builder.create();

                // The view with id yesButton gets the dismiss listener; the mode argument is 0 on
                // this path.
                submitButton.setOnClickListener(new DismissDialogClickListener(alertDialog, 0));
                // The view with id noButton sends the complaint, given the activity, the input
                // field, the doubt and the dialog so its listener can read the text and close the
                // dialog.
                okButton.setOnClickListener(
                        new ComplaintSubmitClickListener(activity, codeEditText, doubtItem,
                                alertDialog, 0));
                alertDialog.show();

                break;
            default:
                // Same flow as case 0, but the adapter must be a VideoDoubtsAdapter and the dialog is
                // built on its VideoDoubtActivity.
                Object value2 = ((DoubtSolutionListener) listener).adapter;
                Boolean bool2 = canReply;
                VideoDoubtActivity videoDoubtActivity = ((VideoDoubtsAdapter) value2).host;
                DoubtItem doubtItem2 = doubt;

                View dialogView2 = videoDoubtActivity.getLayoutInflater()
                        .inflate(R.layout.dialog_doubt_reply_submit, null);

                EditText codeEditText2 = dialogView2.findViewById(R.id.codeEditText);
                TextView textView2 = dialogView2.findViewById(R.id.textView);
                Button submitButton2 = dialogView2.findViewById(R.id.yesButton);
                Button okButton2 = dialogView2.findViewById(R.id.noButton);

                if (!bool2) {
                    okButton2.setVisibility(View.GONE);
                    codeEditText2.setVisibility(View.GONE);
                    submitButton2.setText("Ok");
                    textView2.setText(R.string.replied_already);
                } else {
                    textView2.setText(R.string.doubt_text);
                }

                AlertDialog.Builder builder2 = new AlertDialog.Builder(videoDoubtActivity);
                builder2.setView(dialogView2);
                builder2.setCancelable(false);
                AlertDialog alertDialog2 = builder2.create();

                // A literal 1 is passed here rather than kind, so every non-zero kind reaches both
                // button listeners as 1.
                submitButton2.setOnClickListener(new DismissDialogClickListener(alertDialog2, 1));
                okButton2.setOnClickListener(
                        new ComplaintSubmitClickListener(videoDoubtActivity, codeEditText2,
                                doubtItem2, alertDialog2, 1));
                alertDialog2.show();
        }
    }
}
