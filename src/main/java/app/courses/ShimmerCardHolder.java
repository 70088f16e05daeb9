/*
 * Holds the views of one loading placeholder card: its image, button and ShimmerFrameLayout, plus
 * the root, each looked up once by id.
 */
package app.courses;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import com.quanetix.brateria.R;

public final class ShimmerCardHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final Button button;
    public final ShimmerFrameLayout shimmer;
    public final View root;


    public ShimmerCardHolder(View v) {
        super(v);
        root = v;
        image = v.findViewById(R.id.shimmer_card_image);
        button = v.findViewById(R.id.shimmer_card_button);

        // The constructor only looks views up and starts no shimmer animation.
        shimmer = v.findViewById(R.id.shimmer_card_shimmer);
    }

}
