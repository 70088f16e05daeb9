/*
 * Click handler for RankHoldersActivity. Mode 0 closes the screen. Any other mode shows a dialog
 * with the auto_clickgo layout, stores it as the activity's loadingDialog and reads the selected
 * test's record once from Exam/LiveTests/AllTests. That read is handled by a MultiTypeAdapter of
 * type 3 built around this listener.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import app.adapter.MultiTypeAdapter;
import com.quanetix.brateria.R;
import com.quanetix.brateria.live_test.RankHoldersActivity;

public final class RankHoldersClickListener implements View.OnClickListener {
    public final int mode;
    public final RankHoldersActivity activity;

    public RankHoldersClickListener(RankHoldersActivity activity, int action) {
        this.mode = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (this.mode) {
            case 0:
                this.activity.finish();
                return;
            default:
                RankHoldersActivity rankHoldersActivity = this.activity;
                rankHoldersActivity.getClass();
                View acceptDialog = View.inflate(rankHoldersActivity, R.layout.auto_clickgo, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(rankHoldersActivity);
                builder.setView(acceptDialog);
                // Not cancelable, so back presses and outside taps don't dismiss it; it stays
                // until code dismisses it.
                builder.setCancelable(false);
                rankHoldersActivity.loadingDialog = builder.create();
                rankHoldersActivity.loadingDialog.show();
                rankHoldersActivity.loadingDialog.show();
                rankHoldersActivity.databaseRef.child("Exam/LiveTests/AllTests").child(rankHoldersActivity.testModel.getTestId()).addListenerForSingleValueEvent(new MultiTypeAdapter(this, 3));
                return;
        }
    }
}
