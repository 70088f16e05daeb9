/*
 * Ties one Glide image request to its row. On success it stops the shimmer of the holder chosen by
 * kind. On failure it posts a runner carrying this listener to a handler reached through target.
 * Both methods return false, so Glide still does its default work of placing the image, or the
 * error or placeholder drawable, into the target.
 */
package app.courses;

import android.os.Handler;

import app.listeners.ContentAdapter;
import app.listeners.SubjectViewHolder;
import app.listeners.VideoItemViewHolder;
import app.home.BannerHolder;
import app.home.HomeFragment;
import app.home.MaterialsFragment;
import app.home.ShimmerImageHolder;
import app.home.StoreFragment;
import app.tasks.ActionRunner;

import com.quanetix.brateria.general_activities.ClassHomeActivity;
import com.quanetix.brateria.general_activities.TopicVideosActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import runnables.PostedRunnable;

/**
 * One image-load callback shared by many adapters. kind chooses the holder type cast in
 * onResourceReady and the owner and runner id used in onLoadFailed. kind has to match the holder and target passed in, or the
 * casts throw ClassCastException.
 */
public final class DeferredCallback implements RequestListener {

    public final int kind;
    /**
     * Owner whose handler gets the failure runner, and its required type depends on kind. For
     * example, kind 9 needs a TestListAdapter whose dialog field holds a Handler, which only that
     * adapter's mode 1 constructor sets.
     */
    public final Object target;
    /**
     * Row whose shimmer onResourceReady stops; its class must match kind.
     */
    public final RecyclerView.ViewHolder view;
    /**
     * Extra data kept on the listener, so runners built with this listener can reach it;
     * TestListAdapter passes the bound TopicModel.
     */
    public final java.io.Serializable callback;

    public DeferredCallback(
            Object target,
            RecyclerView.ViewHolder view,
            java.io.Serializable callback,
            int kind
    ) {
        this.kind = kind;
        this.target = target;
        this.view = view;
        this.callback = callback;
    }

    // Image is ready: stop the holder's shimmer.
    @Override
    public final boolean onResourceReady(Object resource, Object model, Target glideTarget, DataSource dataSource, boolean isFirstResource) {
        // Kinds 4 and 7 both expect a ThumbShimmerHolder. Any kind outside 0 to 13, negative ones
        // included, falls to ShimmerImageHolder.
        switch (kind) {
            case 0:
                ((DoubtItemHolder) this.view).shimmerLayout.stopShimmer();
                break;
            case 1:
                ((DoubtViewHolder) this.view).shimmerLayout.stopShimmer();
                break;
            case 2:
                ((ShimmerLoadingHolder) this.view).shimmerView.stopShimmer();
                break;
            case 3:
                ((ShimmerPlaceholderHolder) this.view).shimmerView.stopShimmer();
                break;
            case 4:
                ((ThumbShimmerHolder) this.view).shimmer.stopShimmer();
                break;
            case 5:
                ((ThumbShimmerHolderAlt) this.view).shimmer.stopShimmer();
                break;
            case 6:
                ((ShimmerCardHolder) this.view).shimmer.stopShimmer();
                break;
            case 7:
                ((ThumbShimmerHolder) this.view).shimmer.stopShimmer();
                break;
            case 8:
                ((ThumbnailHolder) this.view).shimmerLayout.stopShimmer();
                break;
            case 9:
                ((ImageItemHolder) this.view).shimmerLayout.stopShimmer();
                break;
            case 10:
                ((SubjectViewHolder) this.view).shimmerLayout.stopShimmer();
                break;
            case 11:
                ((VideoItemViewHolder) this.view).shimmerLayout.stopShimmer();
                break;
            case 12:
                ((ShimmerHolder) this.view).shimmer.stopShimmer();
                break;
            case 13:
                ((BannerHolder) this.view).shimmerLayout.stopShimmer();
                break;
            default:
                ((ShimmerImageHolder) this.view).shimmerLayout.stopShimmer();
                break;
        }
        // Returning false leaves the image for Glide to put into the view itself.
        return false;
    }

    // Loading failed: post the follow-up work on the owner's handler.
    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target glideTarget, boolean isFirstResource) {
        // Kinds 0 to 9 post an ActionRunner whose id is kind plus 11, so kind 9 gives 20. Kinds 10
        // to 13 post a PostedRunnable with ids 9, 19, 25 and 28. Every other kind, negative ones
        // included, posts id 29 through a MaterialsFragment.
        switch (kind) {
            case 0:
                ((DoubtsAdapter) target).handler.post(new ActionRunner(this, 11));
                break;
            case 1:
                ((VideoDoubtsAdapter) target).handler.post(new ActionRunner(this, 12));
                break;
            case 2:
                ((Handler) ((SolutionsAdapter) target).handler).post(new ActionRunner(this, 13));
                break;
            case 3:
                ((Handler) ((SolutionsAdapter) target).handler).post(new ActionRunner(this, 14));
                break;
            case 4:
                ((Handler) ((SolutionsAdapter) target).handler).post(new ActionRunner(this, 15));
                break;
            case 5:
                ((Handler) ((SolutionsAdapter) target).handler).post(new ActionRunner(this, 16));
                break;
            case 6:
                ((Handler) ((InfoAdapter) target).host).post(new ActionRunner(this, 17));
                break;
            case 7:
                ((AdditionalVideosAdapter) target).handler.post(new ActionRunner(this, 18));
                break;
            case 8:
                ((Handler) ((CourseContentAdapter) target).owner).post(new ActionRunner(this, 19));
                break;
            case 9:
                ((Handler) ((TestListAdapter) target).dialog).post(new ActionRunner(this, 20));
                break;
            // For kinds 10, 11, 13 and the default, target is a ContentAdapter and the handler
            // belongs to its host screen. Kind 12 takes the handler straight from a HomeFragment.
            case 10:
                ((ClassHomeActivity) ((ContentAdapter) target).host).handler.post(new PostedRunnable(this, 9));
                break;
            case 11:
                ((TopicVideosActivity) ((ContentAdapter) target).host).handler.post(new PostedRunnable(this, 19));
                break;
            case 12:
                ((HomeFragment) target).handler.post(new PostedRunnable(this, 25));
                break;
            case 13:
                ((StoreFragment) ((ContentAdapter) target).host).mHandler.post(new PostedRunnable(this, 28));
                break;
            default:
                ((MaterialsFragment) ((ContentAdapter) target).host).mHandler.post(new PostedRunnable(this, 29));
                break;
        }
        // The failure is not consumed here; the posted runner does its follow-up later on the
        // handler's thread.
        return false;
    }
}
