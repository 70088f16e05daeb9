/*
 * Glide request listener that ends a shimmer loading placeholder on one of four kinds of screen
 * object when an image arrives, or posts a runnable to that object's owner handler when the load
 * fails. The kind fixed at construction chooses both the cast applied to target and the branch
 * taken in each callback. target must therefore match kind, or a ClassCastException is thrown
 * inside the Glide callback. Both callbacks return false, so Glide goes on with its normal
 * handling of the result.
 */
package app.callbacks;

import android.graphics.drawable.Drawable;

import com.quanetix.brateria.general_activities.PaymentOptionsActivity;
import com.quanetix.brateria.live_test.LiveTestActivity;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.io.Serializable;

import dialogs.DialogContext;
import app.home.HomeFragment;
import app.home.MediumDataListener;
import events.DoubtSolutionListener;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import runnables.PostedRunnable;

public final class ShimmerLoadCallback implements RequestListener
{
    /**
     * Branch selector: 0 means a LiveTestActivity, 1 a DialogContext, 2 a DoubtSolutionListener,
     * and any other value a MediumDataListener.
     */
    public final int kind;
    public final Object target;
    public final Serializable payload;

    public ShimmerLoadCallback(Object target, Serializable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public boolean onResourceReady(Object imageObj, Object model, Target glideTarget, DataSource dataSource, boolean isFirstResource)
    {
        // The cast assumes the request loads a Drawable; a request for another resource type would
        // fail here before any shimmer is stopped.
        final Drawable drawable = (Drawable) imageObj;

        switch (kind) {
            case 0:
            {
                LiveTestActivity activity = (LiveTestActivity) target;
                activity.loadingShimmer.stopShimmer();
                break;
            }
            case 1:
            {
                DialogContext dialog = (DialogContext) target;
                ShimmerFrameLayout shimmer = (ShimmerFrameLayout) dialog.shimmerView;
                shimmer.stopShimmer();
                break;
            }
            case 2:
            {
                final DoubtSolutionListener dsl = (DoubtSolutionListener) target;
                final ShimmerFrameLayout shimmer = dsl.shimmerView;
                shimmer.stopShimmer();
                break;
            }
            default:
            {
                MediumDataListener mdl = (MediumDataListener) target;
                // For the default kind the shimmer is not a typed field but the listener's extra
                // value, so extra must hold a ShimmerFrameLayout.
                final ShimmerFrameLayout mediumLayout = (ShimmerFrameLayout) mdl.extra;
                mediumLayout.stopShimmer();
                break;
            }
        }
        // Returning false leaves Glide to put the resource on its target as usual; this listener
        // only stops the placeholder animation.
        return false;
    }

    @Override public boolean onLoadFailed(GlideException e, Object model, Target glideTarget, boolean isFirstResource) {
        switch (kind) {
            case 0: {
                LiveTestActivity activity = (LiveTestActivity) target;
                // Failure follow-up is posted to the owner's handler instead of running inline,
                // and each kind passes its own number to the runnable (2, 14, 26, 27).
                activity.handler.post(new DeferredTask(this, 2));
                break;
            }
            case 1: {
                DialogContext dialog = (DialogContext) target;
                // The dialog's host must be a PaymentOptionsActivity, since its handler receives
                // the runnable.
                PaymentOptionsActivity owner = (PaymentOptionsActivity) dialog.host;
                owner.handler.post(new PostedRunnable(this, 14));
                break;
            }
            case 2:
            {
                final DoubtSolutionListener dsl = (DoubtSolutionListener) target;
                final HomeFragment owner = dsl.host;
                owner.idleHandler.post(new PostedRunnable(this, 26));
                break;
            }
            default:
            {
                MediumDataListener mdl = (MediumDataListener) target;
                HomeFragment owner = (HomeFragment) mdl.owner;
                owner.idleHandler.post(new PostedRunnable(this, 27));
                break;
            }
        }
        // False keeps Glide's own failure handling, such as showing an error drawable, in effect
        // after the runnable is posted.
        return false;
    }
}
