package app.courses;

import android.graphics.drawable.Drawable;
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

import n1.e_2;

import q0.a0_2;

import runners.PostedRunnable;

/**
 * One image-load callback shared by many adapters. kind chooses the holder type cast in a() and
 * the owner and runner id used in b(). kind has to match the holder and target passed in, or the
 * casts throw ClassCastException.
 */
public final class DeferredCallback implements e_2 {

    public final int kind;
    public final Object target;
    public final a0_2 view;
    public final java.io.Serializable callback;

    public DeferredCallback(
            Object target,
            a0_2 view,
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
    public final void a(Object resource) {
        // Kinds 0 to 13 each name a holder type. Every other kind falls to ShimmerImageHolder.
        switch (kind) {
            case 0:
                Drawable drawable0 = (Drawable) resource;
                ((DoubtItemHolder) this.view).shimmerLayout.a();
                break;
            case 1:
                Drawable drawable1 = (Drawable) resource;
                ((DoubtViewHolder) this.view).shimmerLayout.a();
                break;
            case 2:
                Drawable drawable2 = (Drawable) resource;
                ((ShimmerLoadingHolder) this.view).shimmerView.a();
                break;
            case 3:
                Drawable drawable3 = (Drawable) resource;
                ((ShimmerPlaceholderHolder) this.view).shimmerView.a();
                break;
            case 4:
                Drawable drawable4 = (Drawable) resource;
                ((ThumbShimmerHolder) this.view).shimmer.a();
                break;
            case 5:
                Drawable drawable5 = (Drawable) resource;
                ((ThumbShimmerHolderAlt) this.view).shimmer.a();
                break;
            case 6:
                Drawable drawable6 = (Drawable) resource;
                ((ShimmerHolder2) this.view).shimmer.a();
                break;
            case 7:
                Drawable drawable7 = (Drawable) resource;
                ((CardShimmerHolder) this.view).shimmer.a();
                break;
            case 8:
                Drawable drawable8 = (Drawable) resource;
                ((ThumbnailHolder) this.view).shimmerLayout.a();
                break;
            case 9:
                Drawable drawable9 = (Drawable) resource;
                ((ImageItemHolder) this.view).shimmerLayout.a();
                break;
            case 10:
                Drawable drawable10 = (Drawable) resource;
                ((SubjectViewHolder) this.view).shimmerLayout.a();
                break;
            case 11:
                Drawable drawable11 = (Drawable) resource;
                ((VideoItemViewHolder) this.view).shimmerLayout.a();
                break;
            case 12:
                Drawable drawable12 = (Drawable) resource;
                ((ShimmerHolder) this.view).shimmer.a();
                break;
            case 13:
                Drawable drawable13 = (Drawable) resource;
                ((BannerHolder) this.view).shimmerLayout.a();
                break;
            default:
                Drawable drawable14 = (Drawable) resource;
                ((ShimmerImageHolder) this.view).shimmerLayout.a();
                break;
        }
    }

    // Loading failed: post the follow-up work on the owner's handler.
    @Override
    public final void b() {
        // Kinds 0 to 9 post an ActionRunner with id kind + 11, e.g. kind 9 posts id 20. Kinds 10,
        // 11, 12 and 13 and the default post a PostedRunnable with ids 9, 19, 25, 28 and 29.
        switch (kind) {
            case 0:
                ((DoubtItemAdapter) target).handler.post(new ActionRunner(this, 11));
                break;
            case 1:
                ((DoubtViewAdapter) target).handler.post(new ActionRunner(this, 12));
                break;
            case 2:
                ((Handler) ((ShimmerListAdapter) target).handler).post(new ActionRunner(this, 13));
                break;
            case 3:
                ((Handler) ((ShimmerListAdapter) target).handler).post(new ActionRunner(this, 14));
                break;
            case 4:
                ((Handler) ((ShimmerListAdapter) target).handler).post(new ActionRunner(this, 15));
                break;
            case 5:
                ((Handler) ((ShimmerListAdapter) target).handler).post(new ActionRunner(this, 16));
                break;
            case 6:
                ((Handler) ((ShimmerGridAdapter) target).handler).post(new ActionRunner(this, 17));
                break;
            case 7:
                ((CardListAdapter) target).handler.post(new ActionRunner(this, 18));
                break;
            case 8:
                ((Handler) ((CourseContentAdapter) target).handler).post(new ActionRunner(this, 19));
                break;
            case 9:
                ((Handler) ((TestListAdapter) target).dialog).post(new ActionRunner(this, 20));
                break;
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
                ((MaterialsFragment) ((ContentAdapter) target).host).handler.post(new PostedRunnable(this, 28));
                break;
            default:
                ((StoreFragment) ((ContentAdapter) target).host).handler.post(new PostedRunnable(this, 29));
                break;
        }
    }
}
