/*
 * Looks up the thumbnail, shimmer layout and name text of a row_subject row once, for
 * ContentAdapter's view type 0. Its itemView field holds the same view as
 * RecyclerView.ViewHolder.itemView and hides that inherited field.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetix.brateria.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class SubjectViewHolder extends RecyclerView.ViewHolder {
    public final ShimmerFrameLayout shimmerLayout;
    public final ImageView thumbnail;
    public final TextView nameText;
    public final View itemView;


    public SubjectViewHolder(View view) {
        super(view);
        this.itemView = view;
        this.thumbnail = view.findViewById(R.id.thumbnail);
        this.shimmerLayout = view.findViewById(R.id.shimmer_layout);
        this.nameText = view.findViewById(R.id.name);

    }


}
