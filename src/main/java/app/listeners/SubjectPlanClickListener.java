/*
 * Opens SubjectPlanActivity for the subject shown on the subject home screen, passing it as the
 * subjectModel extra. holder.host must be a SubjectHomeActivity, since it is cast to one for the
 * context, the start call and the subject. Both modes take the same path.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import checks.CodeCheckListener;
import com.quanetix.brateria.general_activities.SubjectHomeActivity;
import com.quanetix.brateria.general_activities.SubjectPlanActivity;

public final class SubjectPlanClickListener implements View.OnClickListener {

    public final int mode;
    public final CodeCheckListener holder;

    public SubjectPlanClickListener(CodeCheckListener holder, int index) {
        this.mode = index;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((SubjectHomeActivity) holder.host).startActivity(new Intent((SubjectHomeActivity) holder.host,
                        SubjectPlanActivity.class).putExtra("subjectModel",
                        ((SubjectHomeActivity) holder.host).subject));
                break;

            default:
                ((SubjectHomeActivity) holder.host).startActivity(new Intent((SubjectHomeActivity) holder.host,
                        SubjectPlanActivity.class).putExtra("subjectModel",
                        ((SubjectHomeActivity) holder.host).subject));
                break;
        }
    }
}
