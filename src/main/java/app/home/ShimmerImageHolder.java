package app.home;

import com.quanetix.brateria.R;

import android.view.View;
import android.widget.ImageView;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Caches the image view and shimmer layout of one RecyclerView row, so the adapter that binds the
 * image and its loading shimmer skips repeated lookups.
 */
public final class ShimmerImageHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    /**
     * Hides the inherited ViewHolder itemView field; both refer to the same view passed to the
     * constructor.
     */
    public final View itemView;
    public final ShimmerFrameLayout shimmerLayout;

    public ShimmerImageHolder(View itemView) {
        super(itemView);

        this.itemView = itemView;
        imageView = itemView.findViewById(R.id.image_view);
        shimmerLayout = itemView.findViewById(R.id.shimmer_layout);
    }
}
