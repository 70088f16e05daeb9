/*
 * Looks up the views of a row_video_item row once, for ContentAdapter's view type 2. That binding
 * sets the title, position text and thumbnail, and attaches click handlers to the notes and solve
 * buttons, the container, the actions layout and the share layout. rootView holds the same view
 * passed to the base constructor.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetix.brateria.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class VideoItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView notesButton;
    public final TextView positionText;
    public final RelativeLayout container;
    public final ImageView thumbnail;
    public final TextView title;
    public final LinearLayout actionsLayout;
    public final LinearLayout shareLayout;
    public final ShimmerFrameLayout shimmerLayout;
    public final LinearLayout footer;
    public final TextView solveButton;
    public final View rootView;

    public VideoItemViewHolder(View view) {
        super(view);
        this.rootView = view;
        // These ids differ from the subject row's (video_thumbnail, video_item_shimmer), so this
        // holder only fits row_video_item.
        this.thumbnail = view.findViewById(R.id.video_thumbnail);
        this.title = view.findViewById(R.id.title);
        this.container = view.findViewById(R.id.container);
        this.actionsLayout = view.findViewById(R.id.actions_layout);
        this.shareLayout = view.findViewById(R.id.share_layout);
        TextView label = (TextView)view.findViewById(R.id.video_item_label);
        this.shimmerLayout = (ShimmerFrameLayout)view.findViewById(R.id.video_item_shimmer);
        this.positionText = view.findViewById(R.id.position);
        this.notesButton = view.findViewById(R.id.notes_button);
        this.solveButton = view.findViewById(R.id.solve_button);
        this.footer = view.findViewById(R.id.footer);
    }

}
