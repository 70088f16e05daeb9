package app.courses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for a shimmer placeholder row. It has the same three views as ShimmerLoadingHolder but
 * looks them up under different ids.
 */
public final class ShimmerPlaceholderHolder extends RecyclerView.ViewHolder {
    public final View itemView;
    public final TextView solutionText;
    public final ImageView solutionImage;
    public final ShimmerFrameLayout shimmerView;

    public ShimmerPlaceholderHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.solutionText = itemView.findViewById(2131362757);
        this.solutionImage = itemView.findViewById(2131362756);
        this.shimmerView = itemView.findViewById(2131362755);
    }
}
