/*
 * Restarts a screen's auto-scroll timer, or toggles an image, each time the RecyclerView reports a
 * scroll, depending on mode. For modes other than 1, reaching the last item sets the target's
 * currentPage to 0 and posts its timer runnable again three seconds later. Mode 1 only changes an
 * image's visibility. The listener keeps no state of its own and reads the layout manager's
 * positions on every callback.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.general_activities.ClassHomeActivity;
import com.quanetix.brateria.general_activities.SubjectHomeActivity;
import com.quanetix.brateria.live_test.AllLiveTestActivity;

import app.home.HomeFragment;

/**
 * Restarts the target's auto-scroll timer once the last item is fully visible.
 * Mode 1 instead shows the given image only while the list is scrolled past its first item.
 */
public final class AutoScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Cast on every scroll according to mode: 0 expects an AllLiveTestActivity, 1 an ImageView, 2
     * a ClassHomeActivity, 3 a SubjectHomeActivity and any other value a HomeFragment. A mismatch
     * throws ClassCastException at the first scroll.
     */
    public final Object target;
    /**
     * Must belong to the list this listener is attached to, or the positions read below describe
     * another list.
     */
    public final LinearLayoutManager layoutManager;
    public final int mode;

    public AutoScrollListener(Object target, LinearLayoutManager layoutManager, int mode) {
        this.target = target;
        this.layoutManager = layoutManager;
        this.mode = mode;
    }

    public AutoScrollListener(LinearLayoutManager layoutManager, ImageView target) {
        this.layoutManager = layoutManager;
        this.target = target;
        mode = 1;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch(this.mode) {
            case 0:
                // True once the last position is fully shown, for example position 4 of 5 items.
                // With an empty adapter both sides are -1. The pending runnable is removed before
                // it is posted again, so repeated scroll callbacks leave a single post, due 3000
                // ms after the latest one.
                if (this.layoutManager.findLastCompletelyVisibleItemPosition() == this.layoutManager.getItemCount() - 1) {
                    ((AllLiveTestActivity)this.target).currentPage = 0;
                    ((AllLiveTestActivity)this.target).mainHandler.removeCallbacks(((AllLiveTestActivity)this.target).refreshTask);
                    ((AllLiveTestActivity)this.target).mainHandler.postDelayed(((AllLiveTestActivity)this.target).refreshTask, 3000L);
                }
                return;
            case 1:
                // While index 0 is still partly visible the image stays GONE. It appears once the
                // first visible item is index 1 or later.
                if (this.layoutManager.findFirstVisibleItemPosition() > 0) {
                    ((ImageView)this.target).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView)this.target).setVisibility(View.GONE);
                }
                return;
            case 2:
                // Same as mode 0, using ClassHomeActivity's handler and runnable.
                if (this.layoutManager.findLastCompletelyVisibleItemPosition() == this.layoutManager.getItemCount() - 1) {
                    ((ClassHomeActivity)this.target).currentPage = 0;
                    ((ClassHomeActivity)this.target).mainHandler.removeCallbacks(((ClassHomeActivity)this.target).autoScrollRunnable);
                    ((ClassHomeActivity)this.target).mainHandler.postDelayed(((ClassHomeActivity)this.target).autoScrollRunnable, 3000L);
                }
                return;
            case 3:
                // Same as mode 0, using SubjectHomeActivity's handler and runnable.
                if (this.layoutManager.findLastCompletelyVisibleItemPosition() == this.layoutManager.getItemCount() - 1) {
                    ((SubjectHomeActivity)this.target).currentPage = 0;
                    ((SubjectHomeActivity)this.target).handler.removeCallbacks(((SubjectHomeActivity)this.target).scrollRunnable);
                    ((SubjectHomeActivity)this.target).handler.postDelayed(((SubjectHomeActivity)this.target).scrollRunnable, 3000L);
                }
                return;
            // Any mode other than 0 to 3 treats the target as a HomeFragment.
            default:
                if (this.layoutManager.findLastCompletelyVisibleItemPosition() == this.layoutManager.getItemCount() - 1) {
                    ((HomeFragment)this.target).currentPage = 0;
                    ((HomeFragment)this.target).handler.removeCallbacks(((HomeFragment)this.target).autoScroll);
                    ((HomeFragment)this.target).handler.postDelayed(((HomeFragment)this.target).autoScroll, 3000L);
                }
                return;
        }

    }
}
