/*
 * Holds the title, image and shimmer views of a shimmer loading row, looked up once by id from the
 * inflated layout. It keeps no state beyond these final references.
 */
package app.courses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import com.quanetix.brateria.R;

public final class ShimmerLoadingHolder extends RecyclerView.ViewHolder {
    public final View itemView;
    public final TextView solutionText;
    public final ImageView solutionImage;
    public final ShimmerFrameLayout shimmerView;

    public ShimmerLoadingHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.solutionText = itemView.findViewById(R.id.shimmer_loading_title);
        this.solutionImage = itemView.findViewById(R.id.shimmer_loading_image);
        this.shimmerView = itemView.findViewById(R.id.shimmer_loading_view);
    }
}
