/*
 * Does the same lookups over the same ids as ThumbShimmerHolder; SolutionsAdapter creates this
 * type for mode 2 guide rows and casts back to it when binding, so the two classes cannot be
 * swapped.
 */
package app.courses;

import android.view.View;
import android.widget.ImageView;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import com.quanetix.brateria.R;

public final class ThumbShimmerHolderAlt extends RecyclerView.ViewHolder
{
    public final View itemView;
    public final ImageView thumbnail;
    public final ShimmerFrameLayout shimmer;

    public ThumbShimmerHolderAlt(View view) {
        super(view);
        this.itemView = view;
        this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        this.shimmer = (ShimmerFrameLayout) view.findViewById(R.id.b_shimmer);
    }
}
