/*
 * Caches the child views of a doubt row so the adapter can fill them without repeated lookups. All
 * lookups run once in the constructor against the inflated row layout, and the views are kept as
 * final fields.
 */
package app.courses;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import com.quanetix.brateria.R;

public final class DoubtViewHolder extends RecyclerView.ViewHolder {
    public final View itemView;
    public final TextView timeText;
    public final Button secondaryButton;
    public final TextView videoNameText;
    public final TextView doubtText;
    public final ImageView doubtImage;
    public final Button actionButton;
    public final ShimmerFrameLayout shimmerLayout;

    public DoubtViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        // The hidden badge is only a local variable: it is hidden here once and is not kept for
        // the adapter to show later.
        TextView hiddenBadge = itemView.findViewById(R.id.doubt_hidden_badge);
        timeText = itemView.findViewById(R.id.doubt_time);
        secondaryButton = itemView.findViewById(R.id.doubt_secondary_button);
        videoNameText = itemView.findViewById(R.id.doubt_video_name);
        doubtText = itemView.findViewById(R.id.doubt_text_view);
        doubtImage = itemView.findViewById(R.id.doubt_image);
        actionButton = itemView.findViewById(R.id.doubt_action_button);
        hiddenBadge.setVisibility(View.GONE);
        // Any of these lookups gives null if the layout lacks that id, and only the adapter's
        // later use of the field would fail.
        shimmerLayout = itemView.findViewById(R.id.doubt_shimmer);
    }
}
