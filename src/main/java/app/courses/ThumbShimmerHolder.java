/*
 * Finds the thumbnail ImageView and the b_shimmer layout once in the inflated row_thumb_shimmer
 * row, which SolutionsAdapter creates and casts back to this type for mode 1 video rows.
 */
package app.courses;

import android.view.View;
import android.widget.ImageView;

import com.quanetix.brateria.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ThumbShimmerHolder extends RecyclerView.ViewHolder {
    public final View itemView;
    public final ImageView thumbnail;
    public final ShimmerFrameLayout shimmer;

    public ThumbShimmerHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        thumbnail = itemView.findViewById(R.id.thumbnail);
        shimmer = itemView.findViewById(R.id.b_shimmer);
    }
}
