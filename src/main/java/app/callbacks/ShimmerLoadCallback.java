package app.callbacks;

import android.graphics.drawable.Drawable;

import com.quanetix.brateria.general_activities.PaymentOptionsActivity;
import com.quanetix.brateria.live_test.LiveTestActivity;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.io.Serializable;

import dialogs.DialogContext;
import app.home.HomeFragment;
import app.home.MediumDataListener;
import loading.ResultCallback;
import doubts.DoubtSolutionListener;
import runnables.PostedRunnable;

/**
 * Kind decides what target must be: 0 a LiveTestActivity, 1 a DialogContext, 2 a
 * DoubtSolutionListener, any other value a MediumDataListener. A mismatched pair throws
 * ClassCastException at the first cast.
 */
public final class ShimmerLoadCallback implements ResultCallback
{
    public final int kind;
    public final Object target;
    public final Serializable payload;

    public ShimmerLoadCallback(Object target, Serializable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onDrawableLoaded(Object imageObj)
    {
        // Every kind requires the loaded object to be a Drawable, or this cast throws before any
        // branch runs.
        final Drawable drawable = (Drawable) imageObj;

        switch (kind) {
            case 0:
            {
                LiveTestActivity activity = (LiveTestActivity) target;
                activity.loadingShimmer.a();
                break;
            }
            case 1:
            {
                DialogContext dialog = (DialogContext) target;
                ShimmerFrameLayout shimmer = (ShimmerFrameLayout) dialog.shimmerView;
                shimmer.a();
                break;
            }
            case 2:
            {
                final DoubtSolutionListener dsl = (DoubtSolutionListener) target;
                final ShimmerFrameLayout shimmer = (ShimmerFrameLayout) dsl.shimmerView;
                shimmer.a();
                break;
            }
            default:
            {
                MediumDataListener mdl = (MediumDataListener) target;
                final ShimmerFrameLayout mediumLayout = (ShimmerFrameLayout) mdl.extra;
                mediumLayout.a();
                break;
            }
        }
    }

    /**
     * The stop is posted to the owning screen's handler instead of running here. Each branch
     * passes its own task code, which must stay paired with its kind.
     */
    @Override public void scheduleShimmerStop() {
        switch (kind) {
            case 0: {
                LiveTestActivity activity = (LiveTestActivity) target;
                activity.handler.post(new DeferredTask(this, 2));
                break;
            }
            case 1: {
                DialogContext dialog = (DialogContext) target;
                PaymentOptionsActivity owner = (PaymentOptionsActivity) dialog.host;
                owner.handler.post(new PostedRunnable(this, 14));
                break;
            }
            case 2:
            {
                final DoubtSolutionListener dsl = (DoubtSolutionListener) target;
                // Kind 2 reaches the HomeFragment through the listener's host. The default branch
                // reaches it through the listener's owner field.
                final HomeFragment owner = (HomeFragment) dsl.host;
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
    }
}
