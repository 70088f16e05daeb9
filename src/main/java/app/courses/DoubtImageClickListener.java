/*
 * Opens a full-screen image screen for one solution item's image when its view is clicked, passing
 * the item's image URL as the "url" extra. The activity comes from the adapter given at
 * construction and is cast to DoubtSolutionActivity, so that adapter must belong to one, or the
 * click throws ClassCastException.
 */
package app.courses;

import android.content.Intent;
import android.view.View;

import app.model.SolutionItem;
import com.quanetix.brateria.extra_activities.FullImageViewActivity;
import com.quanetix.brateria.general_activities.DoubtSolutionActivity;

public final class DoubtImageClickListener implements View.OnClickListener {
    public final int variant;
    public final SolutionsAdapter holder;
    public final SolutionItem doubt;

    public DoubtImageClickListener(SolutionsAdapter holder, SolutionItem item, int sw) {
        this.variant = sw;
        this.holder = holder;
        this.doubt = item;
    }

    @Override
    public void onClick(View v) {
        // Both branches launch the same intent, so any value of variant gives the same result.
        switch (variant) {
            case 0:
                ((DoubtSolutionActivity) holder.activity).startActivity((new Intent((DoubtSolutionActivity) holder.activity, FullImageViewActivity.class)).putExtra("url", doubt.getImageUrl()));
                return;
            default:
                ((DoubtSolutionActivity) holder.activity).startActivity((new Intent((DoubtSolutionActivity) holder.activity, FullImageViewActivity.class)).putExtra("url", doubt.getImageUrl()));
                return;
        }
    }
}
