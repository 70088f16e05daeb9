/*
 * Holds the views of one doubt row, looked up by id once when the holder is created, so each bind
 * can fill them without searching again. A step label in the row is hidden here and never stored,
 * so binders cannot show it again.
 */
package app.courses;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetix.brateria.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class DoubtItemHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final ShimmerFrameLayout shimmerLayout;
    public final TextView doubtText;
    public final TextView timeText;
    public final TextView nameView;
    public final ImageView imageView;
    public final Button replyButton;
    public final Button actionButton;

    public DoubtItemHolder(View itemView) {
        super(itemView);
        this.root = itemView;

        actionButton = itemView.findViewById(R.id.actionButton);
        TextView step2Text = itemView.findViewById(R.id.step2Text);
        timeText = itemView.findViewById(R.id.timeText);
        nameView = itemView.findViewById(R.id.nameView);
        doubtText = itemView.findViewById(R.id.doubtText);
        imageView = itemView.findViewById(R.id.imageView);
        replyButton = itemView.findViewById(R.id.replyButton);

        // step2Text is only a local, so this is the one place it is touched, and every row built
        // through this holder starts without it.
        step2Text.setVisibility(View.GONE);
        shimmerLayout = itemView.findViewById(R.id.shimmerLayout);
    }
}
