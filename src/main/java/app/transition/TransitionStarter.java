/*
 * Finishes a transition that TransitionManager began: on the first pre-draw after a change it
 * captures end values, pairs them with the earlier start values, stops conflicting animators and
 * plays the result. The starter listens for both pre-draw and attach-state events on the scene
 * root and removes both registrations whichever callback fires first. It shares
 * TransitionManager's pendingScenes list and per-thread running-transitions map. It removes the
 * root from the pending list, adds its transition to the root's running list, and resumes
 * transitions that were paused when the request began.
 */
package app.transition;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import app.collection.ArrayMap;
import app.collection.LongSparseArray;
import app.collection.SimpleArrayMap;
import app.common.DialogContext;

import java.util.ArrayList;
import java.util.Iterator;

public final class TransitionStarter implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    /**
     * Clone set up by beginDelayedTransition, already holding start values for sceneRoot.
     */
    public Transition transition;

    public ViewGroup sceneRoot;

    @Override
    public boolean onPreDraw() {
        ViewGroup viewGroup = this.sceneRoot;
        // Both listeners are removed before anything else, so this work runs at most once per
        // request.
        viewGroup.getViewTreeObserver().removeOnPreDrawListener(this);
        viewGroup.removeOnAttachStateChangeListener(this);
        ArrayList arrayList = TransitionManager.pendingScenes;
        ViewGroup viewGroup2 = this.sceneRoot;
        // If the root is no longer pending, for example because a detach already removed it, the
        // frame draws with nothing played.
        if (!arrayList.remove(viewGroup2)) {
            return true;
        }
        ArrayMap runningTransitions = TransitionManager.getRunningTransitions();
        ArrayList arrayList2 = (ArrayList) runningTransitions.get(viewGroup2);
        ArrayList arrayList3 = null;
        // A copy of the transitions already running is taken before this one is added, so only
        // those earlier ones are resumed below.
        if (arrayList2 == null) {
            arrayList2 = new ArrayList();
            runningTransitions.put(viewGroup2, arrayList2);
        } else if (arrayList2.size() > 0) {
            arrayList3 = new ArrayList(arrayList2);
        }
        Transition transition = this.transition;
        arrayList2.add(transition);
        // The listener is given the same per-thread map fetched above, from which the transition
        // is to be taken out when it ends.
        transition.addListener(new RemoveTransitionListener(this, runningTransitions));
        // End values are captured here, during pre-draw and after layout, so they reflect the new
        // state.
        transition.captureValues(viewGroup2, false);
        if (arrayList3 != null) {
            Iterator it = arrayList3.iterator();
            while (it.hasNext()) {
                ((Transition) it.next()).resume(viewGroup2);
            }
        }
        transition.startValuesList = new ArrayList();
        transition.endValuesList = new ArrayList();
        DialogContext pathMotion = transition.startValues;
        DialogContext dialogContext = transition.endValues;
        // Working copies of the view-keyed maps. Matched entries are removed from these copies,
        // while the transition's own maps stay whole for playTransition.
        SimpleArrayMap simpleArrayMap = new ArrayMap((ArrayMap) pathMotion.viewValues);
        SimpleArrayMap simpleArrayMap2 = new ArrayMap((ArrayMap) dialogContext.viewValues);
        // Pair start and end values in matchOrder: 1 = same view, 2 = name, 3 = id, 4 = item id
        for (int i = 0; i < transition.matchOrder.length; ++i) {
            int i2 = transition.matchOrder[i];
            if (i2 == 1) {
                // Walks backwards because removeAt shifts later entries. A same-view pair needs
                // both ends to be valid targets.
                int i3 = simpleArrayMap.size - 1;
                while (i3 >= 0) {
                    View view = (View) simpleArrayMap.keyAt(i3);
                    if (view != null && transition.isValidTarget(view)) {
                        TransitionValues transitionValues = (TransitionValues) simpleArrayMap2.remove(view);
                        if (transitionValues != null) {
                            View view2 = transitionValues.view;
                            if (transition.isValidTarget(view2)) {
                                TransitionValues transitionValues2 = (TransitionValues) simpleArrayMap.removeAt(i3);
                                transition.startValuesList.add(transitionValues2);
                                transition.endValuesList.add(transitionValues);
                            }
                        }
                    }
                    --i3;
                }
            } else if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 == 4) {
                        // Views recorded under the same long item id in both captures are paired
                        // here.
                        LongSparseArray longSparseArray = (LongSparseArray) pathMotion.itemIdValues;
                        int i4 = longSparseArray.size();
                        for (int i5 = 0; i5 < i4; ++i5) {
                            View view = (View) longSparseArray.valueAt(i5);
                            if (view != null && transition.isValidTarget(view)) {
                                View view2 = (View) ((LongSparseArray) dialogContext.itemIdValues).get(longSparseArray.keyAt(i5));
                                if (view2 != null && transition.isValidTarget(view2)) {
                                    TransitionValues transitionValues3 = (TransitionValues) simpleArrayMap.get(view);
                                    TransitionValues transitionValues4 = (TransitionValues) simpleArrayMap2.get(view2);
                                    // A pair is taken only if both views still have unmatched
                                    // entries, so a view paired by an earlier rule is not paired
                                    // twice.
                                    if (transitionValues3 != null && transitionValues4 != null) {
                                        transition.startValuesList.add(transitionValues3);
                                        transition.endValuesList.add(transitionValues4);
                                        simpleArrayMap.remove(view);
                                        simpleArrayMap2.remove(view2);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Views stored under the same view id in both captures are paired here.
                    SparseArray sparseArray = (SparseArray) pathMotion.idValues;
                    SparseArray sparseArray2 = (SparseArray) dialogContext.idValues;
                    int i6 = sparseArray.size();
                    for (int i7 = 0; i7 < i6; ++i7) {
                        View view = (View) sparseArray.valueAt(i7);
                        if (view != null && transition.isValidTarget(view)) {
                            View view2 = (View) sparseArray2.get(sparseArray.keyAt(i7));
                            if (view2 != null && transition.isValidTarget(view2)) {
                                TransitionValues transitionValues5 = (TransitionValues) simpleArrayMap.get(view);
                                TransitionValues transitionValues6 = (TransitionValues) simpleArrayMap2.get(view2);
                                if (transitionValues5 != null && transitionValues6 != null) {
                                    transition.startValuesList.add(transitionValues5);
                                    transition.endValuesList.add(transitionValues6);
                                    simpleArrayMap.remove(view);
                                    simpleArrayMap2.remove(view2);
                                }
                            }
                        }
                    }
                }
            } else {
                // Views stored under the same name key in both captures are paired here.
                ArrayMap arrayMap = (ArrayMap) pathMotion.nameValues;
                SimpleArrayMap simpleArrayMap3 = (ArrayMap) dialogContext.nameValues;
                int i8 = arrayMap.size;
                for (int i9 = 0; i9 < i8; ++i9) {
                    View view = (View) arrayMap.valueAt(i9);
                    if (view != null && transition.isValidTarget(view)) {
                        View view2 = (View) simpleArrayMap3.get(arrayMap.keyAt(i9));
                        if (view2 != null && transition.isValidTarget(view2)) {
                            TransitionValues transitionValues = (TransitionValues) simpleArrayMap.get(view);
                            TransitionValues transitionValues2 = (TransitionValues) simpleArrayMap2.get(view2);
                            if (transitionValues != null && transitionValues2 != null) {
                                transition.startValuesList.add(transitionValues);
                                transition.endValuesList.add(transitionValues2);
                                simpleArrayMap.remove(view);
                                simpleArrayMap2.remove(view2);
                            }
                        }
                    }
                }
            }
        }
        // Values left unmatched are paired with null
        for (int i = 0; i < simpleArrayMap.size; ++i) {
            TransitionValues transitionValues = (TransitionValues) simpleArrayMap.valueAt(i);
            if (transition.isValidTarget(transitionValues.view)) {
                transition.startValuesList.add(transitionValues);
                transition.endValuesList.add(null);
            }
        }
        for (int i = 0; i < simpleArrayMap2.size; ++i) {
            TransitionValues transitionValues2 = (TransitionValues) simpleArrayMap2.valueAt(i);
            if (transition.isValidTarget(transitionValues2.view)) {
                transition.endValuesList.add(transitionValues2);
                transition.startValuesList.add(null);
            }
        }
        // Stop running animators in this window whose target values change
        SimpleArrayMap runningAnimators = Transition.getRunningAnimators();
        int size = runningAnimators.size;
        WindowId windowId = viewGroup2.getWindowId();
        // Scans from the end because entries may be removed during the loop.
        for (int i10 = size - 1; i10 >= 0; --i10) {
            Animator animator = (Animator) runningAnimators.keyAt(i10);
            if (animator != null) {
                AnimationInfo animationInfo = (AnimationInfo) runningAnimators.get(animator);
                if (animationInfo != null) {
                    View view = animationInfo.view;
                    // Only animators in the same window as this root are considered.
                    if (view != null && windowId.equals(animationInfo.windowId)) {
                        TransitionValues transitionValues = transition.getTransitionValues(view, true);
                        TransitionValues matchedTransitionValues = transition.getMatchedTransitionValues(view, true);
                        if (transitionValues == null && matchedTransitionValues == null) {
                            // When the view has neither captured nor matched end values, its raw
                            // entry in the end map is tried.
                            matchedTransitionValues = (TransitionValues) ((ArrayMap) transition.endValues.viewValues).get(view);
                        }
                        // An animator is stopped only if its own transition reports that its
                        // recorded values differ from the new end values. One not yet started is
                        // just dropped from the map, and a started one is cancelled.
                        if ((transitionValues != null || matchedTransitionValues != null) && animationInfo.transition.isTransitionRequired(animationInfo.values, matchedTransitionValues)) {
                            animationInfo.transition.getTransitionProperties().getClass();
                            if (!animator.isRunning() && !animator.isStarted()) {
                                runningAnimators.remove(animator);
                            } else {
                                animator.cancel();
                            }
                        }
                    }
                }
            }
        }
        // playTransition gets the full captures plus the paired lists built above.
        transition.playTransition(viewGroup2, transition.startValues, transition.endValues, transition.startValuesList, transition.endValuesList);
        transition.end();
        // Returning true lets the frame draw in every case.
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // A root detached before drawing cancels the request: both listeners and the pending entry
        // are removed, paused transitions are resumed, and captured values are cleared.
        ViewGroup viewGroup = this.sceneRoot;
        viewGroup.getViewTreeObserver().removeOnPreDrawListener(this);
        viewGroup.removeOnAttachStateChangeListener(this);
        TransitionManager.pendingScenes.remove(this.sceneRoot);
        ArrayList arrayList = (ArrayList) TransitionManager.getRunningTransitions().get(this.sceneRoot);
        if (arrayList != null && arrayList.size() > 0) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((Transition) it.next()).resume(this.sceneRoot);
            }
        }
        // Passing true clears the start-side values, the side captured when the request began.
        this.transition.clearValues(true);
    }
}
