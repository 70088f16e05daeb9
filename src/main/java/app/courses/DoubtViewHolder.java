package app.courses;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for one doubt row. Every view is looked up once here, so binding only has to set contents
 * and visibility.
 */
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
        TextView hiddenBadge = itemView.findViewById(2131362751);
        timeText = itemView.findViewById(2131362758);
        secondaryButton = itemView.findViewById(2131362759);
        videoNameText = itemView.findViewById(2131362760);
        doubtText = itemView.findViewById(2131362762);
        doubtImage = itemView.findViewById(2131362750);
        actionButton = itemView.findViewById(2131362761);
        // No field keeps this badge, so once hidden here it stays hidden for every row this holder
        // binds.
        hiddenBadge.setVisibility(View.GONE);
        shimmerLayout = itemView.findViewById(2131362749);
    }
}
