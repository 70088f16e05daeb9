/*
 * One Firebase value listener serves three uses, chosen by kind, and each constructor fills only
 * the fields its use reads, leaving the rest null. onDataChange handles doubt rows first, then
 * returns on a missing node, then stores the review count for kind 16, and sends every other kind
 * down the banner path. onCancelled does nothing, so a failed read leaves the views as they were.
 */
package events;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.ClickHandler;
import app.callbacks.ShimmerLoadCallback;
import app.courses.DoubtItemHolder;
import app.courses.DoubtReplyClickListener;
import app.courses.DoubtViewHolder;
import app.home.HomeFragment;
import app.model.DoubtItem;
import app.model.InfoBanner;
import app.model.SolutionItem;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.quanetix.brateria.R;

/**
 * Home screen reads. Kind 16 keeps Data/Info/Home/Reviews/TotalReviews in the "totalReview"
 * preference that HomeFragment reads; kind 17 shows the Data/Info/Home/Banner image and routes
 * its taps through ClickHandler kind 18.
 * Doubt rows (kind 4: DoubtsAdapter, kind 5: VideoDoubtsAdapter) read the latest solution of their
 * doubt: once one exists, the row's free button opens the reply dialog, which only informs when
 * the latest entry is already the student's own reply.
 */
public final class DoubtSolutionListener implements ValueEventListener {
    public final HomeFragment host;
    /**
     * A TextView, an ImageView or a row ViewHolder, depending on the constructor; each branch
     * casts it to the type its kind was built with.
     */
    public final Object view;
    public final SharedPreferences prefs;
    public final ShimmerFrameLayout shimmerView;
    public final Object adapter;
    public final DoubtItem doubt;
    public final int kind;

    public DoubtSolutionListener(HomeFragment host, TextView view, SharedPreferences prefs, int kind) {
        this.host = host;
        this.view = view;
        this.prefs = prefs;
        this.shimmerView = null;
        this.adapter = null;
        this.doubt = null;
        this.kind = kind;
    }

    public DoubtSolutionListener(HomeFragment host, ImageView view, ShimmerFrameLayout shimmerView, int kind) {
        this.host = host;
        this.view = view;
        this.prefs = null;
        this.shimmerView = shimmerView;
        this.adapter = null;
        this.doubt = null;
        this.kind = kind;
    }

    public DoubtSolutionListener(Object adapter, RecyclerView.ViewHolder holder, DoubtItem doubt, int kind) {
        this.host = null;
        this.view = holder;
        this.prefs = null;
        this.shimmerView = null;
        this.adapter = adapter;
        this.doubt = doubt;
        this.kind = kind;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Rows are handled before the exists check because an empty snapshot must still hide the
        // button.
        if (kind == 4 || kind == 5) {
            Button button = kind == 4 ? ((DoubtItemHolder) view).actionButton : ((DoubtViewHolder) view).secondaryButton;
            button.setVisibility(snapshot.exists() ? View.VISIBLE : View.GONE);
            // Each child with a parsed solution replaces the click listener, so the last one in
            // the snapshot wins: with solutions A then B, the button replies to B.
            for (DataSnapshot child : snapshot.getChildren()) {
                SolutionItem solution = child.getValue(SolutionItem.class);
                if (solution != null) {
                    // A null sender also counts as replyable; only an entry from "student" blocks
                    // a reply.
                    boolean canReply = !"student".equals(solution.getFrom());
                    // Mode 0 for DoubtsAdapter rows, 1 for VideoDoubtsAdapter rows.
                    button.setOnClickListener(new DoubtReplyClickListener(this, doubt, solution, canReply, kind == 4 ? 0 : 1));
                }
            }
            return;
        }
        if (!snapshot.exists()) {
            return;
        }
        if (kind == 16) {
            Integer total = snapshot.getValue(Integer.class);
            if (total != null) {
                prefs.edit().putInt("totalReview", total).apply();
            }
            return;
        }
        // Every kind other than 4, 5 and 16 reaches here and is read as a banner.
        InfoBanner banner = snapshot.getValue(InfoBanner.class);
        if (banner == null) {
            return;
        }
        banner.setFrom("home_info");
        ImageView image = (ImageView) view;
        HomeFragment.scaleImage(host, image, banner);
        // If starting the load throws, the shimmer is stopped so it does not keep running; the tap
        // listener below is set either way.
        try {
            Glide.with(image.getContext()).load(banner.getImageUrl()).placeholder(R.drawable.placeholder_banner)
                    .listener(new ShimmerLoadCallback(this, banner, 2)).into(image);
        } catch (Exception e) {
            shimmerView.stopShimmer();
        }
        image.setOnClickListener(new ClickHandler(18, this, banner));
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
