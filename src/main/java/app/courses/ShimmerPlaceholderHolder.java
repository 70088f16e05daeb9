/*
 * Holds the title, image and shimmer views of a shimmer placeholder row. It uses the same shape as
 * the loading holder but looks up its own placeholder ids, once, in the constructor.
 */
package app.courses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import com.quanetix.brateria.R;

public final class ShimmerPlaceholderHolder extends RecyclerView.ViewHolder {
    public final View itemView;
    public final TextView solutionText;
    public final ImageView solutionImage;
    public final ShimmerFrameLayout shimmerView;

    public ShimmerPlaceholderHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.solutionText = itemView.findViewById(R.id.shimmer_placeholder_title);
        this.solutionImage = itemView.findViewById(R.id.shimmer_placeholder_image);
        this.shimmerView = itemView.findViewById(R.id.shimmer_placeholder_view);
    }
}
