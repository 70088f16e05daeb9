/*
 * Runs one deferred UI step on an untyped target, chosen by kind. It either redraws a screen's
 * whole list through that screen's adapter, or reaches through a load callback to a row holder or
 * listener and stops its placeholder shimmer. Every case returns at once, so at most one action
 * runs per call. The caller must pair each kind with the matching target type, or the casts in run
 * throw ClassCastException.
 */
package runnables;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ShimmerLoadCallback;
import app.courses.DeferredCallback;
import app.courses.ShimmerHolder;
import app.home.BannerHolder;
import app.home.HomeFragment;
import app.home.MediumDataListener;
import app.home.ShimmerImageHolder;
import app.listeners.SubjectViewHolder;
import app.listeners.VideoItemViewHolder;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.quanetix.brateria.general_activities.AdditionalNotesActivity;
import com.quanetix.brateria.general_activities.AdditionalVideosActivity;
import com.quanetix.brateria.general_activities.AllDoubtReplyActivity;
import com.quanetix.brateria.general_activities.ClassHomeActivity;
import com.quanetix.brateria.general_activities.DoubtSolutionActivity;
import com.quanetix.brateria.general_activities.MyPurchasesActivity;
import com.quanetix.brateria.general_activities.PDFMaterialsActivity;
import com.quanetix.brateria.general_activities.ReferralCodeUserActivity;
import com.quanetix.brateria.general_activities.StorePlansActivity;
import com.quanetix.brateria.general_activities.SubjectPlanActivity;
import com.quanetix.brateria.general_activities.TopicNotesActivity;
import com.quanetix.brateria.general_activities.VideoDoubtActivity;

import dialogs.DialogContext;
import events.DoubtSolutionListener;

/**
 * Work posted to a list's view or a screen's handler; kind fixes what target is.
 * The list screens post one after setting up their list, to redraw its adapter once attached:
 * 6 AdditionalNotes, 7 AdditionalVideos, 8 AllDoubtReply, 10 ClassHome, 11 DoubtSolution,
 * 12 MyPurchases, 13 PDFMaterials, 15 ReferralCodeUser, 16 StorePlans, 17 SubjectPlan,
 * 18 TopicNotes, 20 VideoDoubt, 24 HomeFragment (student posts).
 * A failed image load posts one to stop its placeholder shimmer: 9, 19, 25, 28 and any other
 * kind from DeferredCallback (row holders), 14, 26 and 27 from ShimmerLoadCallback.
 */
public final class PostedRunnable implements Runnable {
    /**
     * The required type depends on kind: an activity or HomeFragment for the redraw kinds, a
     * DeferredCallback for 9, 19, 25, 28 and unlisted kinds, and a ShimmerLoadCallback for 14, 26
     * and 27.
     */
    public final Object target;
    public final int kind;

    public PostedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind not named below falls into default, which treats target as a DeferredCallback
        // whose view is a ShimmerImageHolder. For example, kind 21 with such a target stops that
        // holder's shimmer.
        switch (kind) {
            case 6: refresh(((AdditionalNotesActivity) target).notesAdapter); return;
            case 7: refresh(((AdditionalVideosActivity) target).videosAdapter); return;
            case 8: refresh(((AllDoubtReplyActivity) target).repliesAdapter); return;
            case 10: refresh(((ClassHomeActivity) target).subjectAdapter); return;
            case 11: refresh(((DoubtSolutionActivity) target).solutionAdapter); return;
            case 12: refresh(((MyPurchasesActivity) target).adapter); return;
            case 13: refresh(((PDFMaterialsActivity) target).adapter); return;
            case 15: refresh(((ReferralCodeUserActivity) target).adapter); return;
            case 16: refresh(((StorePlansActivity) target).planAdapter); return;
            case 17: refresh(((SubjectPlanActivity) target).planAdapter); return;
            case 18: refresh(((TopicNotesActivity) target).adapter); return;
            case 20: refresh(((VideoDoubtActivity) target).adapter); return;
            // For HomeFragment only the expert list is redrawn.
            case 24: refresh(((HomeFragment) target).expertAdapter); return;
            // For the row-holder kinds, the callback's view field is cast to the holder type that
            // owns the shimmer, so each kind must come from a callback built for that holder.
            case 9: ((SubjectViewHolder) ((DeferredCallback) target).view).shimmerLayout.hideShimmer(); return;
            case 19: ((VideoItemViewHolder) ((DeferredCallback) target).view).shimmerLayout.hideShimmer(); return;
            case 25: ((ShimmerHolder) ((DeferredCallback) target).view).shimmer.hideShimmer(); return;
            case 28: ((BannerHolder) ((DeferredCallback) target).view).shimmerLayout.hideShimmer(); return;
            // Kinds 14 and 27 cast an untyped field to ShimmerFrameLayout, so that field must hold
            // one when the load fails.
            case 14: ((ShimmerFrameLayout) ((DialogContext) ((ShimmerLoadCallback) target).target).shimmerView).hideShimmer(); return;
            case 26: ((DoubtSolutionListener) ((ShimmerLoadCallback) target).target).shimmerView.hideShimmer(); return;
            case 27: ((ShimmerFrameLayout) ((MediumDataListener) ((ShimmerLoadCallback) target).target).extra).hideShimmer(); return;
            default: ((ShimmerImageHolder) ((DeferredCallback) target).view).shimmerLayout.hideShimmer();
        }
    }

    /**
     * Skips a null adapter, so a screen that posts before creating its adapter gets no
     * NullPointerException. Otherwise it marks every row as changed, which redraws the whole list.
     */
    private static void refresh(RecyclerView.Adapter<?> adapter) {
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
