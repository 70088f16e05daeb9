/*
 * Holds a preview row's image, watch button and shimmer layout. DeferredCallback kind 8 casts its
 * row to this class and stops the shimmer once the preview image loads, while kind 8 failures post
 * through a CourseContentAdapter.
 */
package app.courses;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.quanetix.brateria.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ThumbnailHolder extends RecyclerView.ViewHolder {

    public final Button actionButton;
    public final ShimmerFrameLayout shimmerLayout;
    public final ImageView thumbnail;
    public final View rootView;

    public ThumbnailHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.thumbnail = itemView.findViewById(R.id.previewImageView);
        this.actionButton = itemView.findViewById(R.id.watchButton);
        this.shimmerLayout = itemView.findViewById(R.id.shimmerLayout);
    }
}
