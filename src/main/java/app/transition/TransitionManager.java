/*
 * Schedules a delayed transition on a view root. beginDelayedTransition records start values now
 * and leaves the rest to a TransitionStarter that runs before the next draw. pendingScenes keeps
 * at most one pending request per root. getRunningTransitions keeps a per-thread map from roots to
 * their active transitions, held weakly and rebuilt when collected.
 */
package app.transition;

import android.view.ViewGroup;

import app.collection.ArrayMap;

import com.quanetix.brateria.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class TransitionManager {

    public static final DefaultTransition defaultTransition = new DefaultTransition();
    public static final ThreadLocal runningTransitions = new ThreadLocal();
    public static final ArrayList pendingScenes = new ArrayList();

    public static void beginDelayedTransition(ViewGroup viewGroup, Transition transition) {
        ArrayList arrayList = pendingScenes;
        // A root that is already waiting, or one not yet laid out, is ignored, so a second call
        // before the next draw has no effect.
        if (!arrayList.contains(viewGroup) && viewGroup.isLaidOut()) {
            arrayList.add(viewGroup);
            if (transition == null) {
                transition = defaultTransition;
            }
            // The transition is cloned so that values captured for this run are stored on the
            // copy, not on the caller's or the shared default instance.
            Transition clone = transition.clone();
            ArrayList arrayList2 = (ArrayList) getRunningTransitions().get(viewGroup);
            // Transitions still running on this root are paused before start values are
            // captured; TransitionStarter resumes them once the end values are taken.
            if (arrayList2 != null && arrayList2.size() > 0) {
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    ((Transition) it.next()).pause(viewGroup);
                }
            }
            clone.captureValues(viewGroup, true);
            if (viewGroup.getTag(R.id.transition_signal) != null) {
                throw new ClassCastException();
            }
            viewGroup.setTag(R.id.transition_signal, null);
            TransitionStarter transitionStarter = new TransitionStarter();
            transitionStarter.transition = clone;
            transitionStarter.sceneRoot = viewGroup;
            // The starter is registered for pre-draw, where it plays the transition, and for
            // detach, where it cancels the pending request.
            viewGroup.addOnAttachStateChangeListener(transitionStarter);
            viewGroup.getViewTreeObserver().addOnPreDrawListener(transitionStarter);
        }
    }

    public static ArrayMap getRunningTransitions() {
        ArrayMap arrayMap;
        ThreadLocal threadLocal = runningTransitions;
        WeakReference weakReference = (WeakReference) threadLocal.get();
        // If the weak reference was cleared, a fresh empty map replaces it, so callers always get
        // a non-null map.
        if (weakReference != null && (arrayMap = (ArrayMap) weakReference.get()) != null) {
            return arrayMap;
        }
        ArrayMap arrayMap2 = new ArrayMap(0);
        threadLocal.set(new WeakReference(arrayMap2));
        return arrayMap2;
    }
}
