/*
 * Binds one RecyclerView row: the item view is the FrameLayout root of the given
 * DoubtSolutionListener, and both that object and the NavState binding are kept for later use.
 */
package app.firebase;

import android.widget.FrameLayout;

import navigation.NavState;
import androidx.recyclerview.widget.RecyclerView;
import doubts.DoubtSolutionListener;

/**
 * View holder for a page.
 */
public final class PageViewHolder extends RecyclerView.ViewHolder {
    public static final int PAGE_VIEW_TYPE = 0;
    public final DoubtSolutionListener holder;
    public final NavState binding;
    public PageViewHolder(NavState viewBinding,  DoubtSolutionListener holder) {
        super((FrameLayout) holder.root);
        binding = viewBinding; this.holder = holder;
    }
}
