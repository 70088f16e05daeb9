/*
 * Feeds each child of a Firebase child query into ViewMCQSolutionActivity's shared paging state.
 * For every child it bumps the activity's position counter. For a new, non-null solution it also
 * records the key and queues the solution, and it moves lastOrderKey to that solution's order key.
 */
package shared.app.core.listeners;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.quanetix.brateria.general_activities.ViewMCQSolutionActivity;

import app.model.SolutionItem;

/**
 * Collects a later page of ViewMCQSolutionActivity's solutions into pendingSolutions; startAt is
 * inclusive, so the solution already shown is skipped. DelayedLoadRunnable then shows them.
 */
public final class SolutionChildListener implements ChildEventListener {
    public final ViewMCQSolutionActivity activity;

    public SolutionChildListener(ViewMCQSolutionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        // Counted before the null and duplicate checks, so position grows by one for every child
        // delivered, including the repeated first child of an inclusive startAt.
        activity.position++;
        SolutionItem solution = snapshot.getValue(SolutionItem.class);
        // A child that maps to null, or whose key is already in orderKeys, adds nothing, so each
        // key reaches pendingSolutions at most once.
        if (solution != null && !activity.orderKeys.contains(snapshot.getKey())) {
            activity.orderKeys.add(snapshot.getKey());
            activity.pendingSolutions.add(solution);
            // Overwritten on each new solution, so it ends as the order key of the last one
            // delivered: children with order keys 5, 6, 7 leave "7".
            activity.lastOrderKey = String.valueOf(solution.getOrderKey());
        }
    }

    /**
     * Changes, removals, moves and cancellation are ignored; only additions feed the page.
     */
    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
    }

    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
