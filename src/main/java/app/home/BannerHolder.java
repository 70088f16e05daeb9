/*
 * Caches the image view and shimmer layout of one RecyclerView row, so the adapter that binds a
 * banner and its loading shimmer does not look them up again.
 */
package app.home;

import com.quanetix.brateria.R;

import android.view.View;
import android.widget.ImageView;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class BannerHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    /**
     * Hides the inherited ViewHolder itemView field; both refer to the same view given to the
     * constructor.
     */
    public final View itemView;
    public final ShimmerFrameLayout shimmerLayout;

    public BannerHolder(View itemView) {
        super(itemView);

        this.itemView = itemView;
        imageView = itemView.findViewById(R.id.image_view);
        shimmerLayout = itemView.findViewById(R.id.shimmer_layout);
    }
}
