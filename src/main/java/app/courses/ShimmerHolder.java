/*
 * Looks up a row's image_view ImageView and shimmer_layout ShimmerFrameLayout once, at
 * construction, and keeps them in final fields, so each later bind of this recycled holder reuses
 * the same child views.
 */
package app.courses;

import android.view.View;
import android.widget.ImageView;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import com.quanetix.brateria.R;

public final class ShimmerHolder extends RecyclerView.ViewHolder {
    public final View itemView;
    public final ImageView thumbnail;
    public final ShimmerFrameLayout shimmer;

    public ShimmerHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        thumbnail = (ImageView) itemView.findViewById(R.id.image_view);
        shimmer = (ShimmerFrameLayout) itemView.findViewById(R.id.shimmer_layout);
    }
}
