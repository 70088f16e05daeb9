/*
 * Holds the views of one content_item_class tile: a thumbnail, the shimmer shown while it loads
 * and a type icon. TestListAdapter in mode 1 binds it, and DeferredCallback kind 9 stops its
 * shimmer once the image is ready.
 */
package app.courses;

import android.view.View;
import android.widget.ImageView;

import com.quanetix.brateria.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageItemHolder extends RecyclerView.ViewHolder {

    public final ImageView typeIcon;
    public final ShimmerFrameLayout shimmerLayout;
    public final View rootView;
    public final ImageView thumbnail;

    public ImageItemHolder(View view) {
        super(view);
        this.rootView = view;
        this.thumbnail = view.findViewById(R.id.contentImageView);
        this.shimmerLayout = view.findViewById(R.id.contentShimmerLayout);
        this.typeIcon = view.findViewById(R.id.typeIcon);
    }
}
