/*
 * Mode 0 closes the doubt solution screen; any other mode opens CreateDoubtReplyActivity with the
 * screen's doubtModel under the "doubtModel" extra.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.quanetix.brateria.general_activities.CreateDoubtReplyActivity;
import com.quanetix.brateria.general_activities.DoubtSolutionActivity;

public final class DoubtSolutionClickListener implements View.OnClickListener {


    public final DoubtSolutionActivity activity;

    public final int mode;


    public DoubtSolutionClickListener(DoubtSolutionActivity doubtSolutionActivity, int mode) {
        super();
        this.mode = mode;
        this.activity = doubtSolutionActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                this.activity.finish();
                break;
            default:
                // The model travels inside the Intent, so its class must be Serializable or
                // Parcelable for this putExtra call to compile.
                activity.startActivity((new Intent(activity, CreateDoubtReplyActivity.class))
                        .putExtra("doubtModel", activity.doubtModel));
        }

    }
}
