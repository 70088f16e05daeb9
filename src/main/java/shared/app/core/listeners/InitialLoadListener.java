/*
 * Appends each child added under a solution query to the activity's list. It records each key so a
 * repeated key is skipped, and keeps the latest orderKey as the point the next page starts from.
 * position counts every added child, and when it reaches ten on an accepted child, loadingMore is
 * set. Changes, removals, moves and cancellation are ignored.
 */
package shared.app.core.listeners;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.quanetix.brateria.general_activities.ViewMCQSolutionActivity;

import app.model.SolutionItem;

/**
 * Shows the first page (up to ten, by orderKey) of ViewMCQSolutionActivity's solutions as they
 * arrive. The tenth lets the next page load from its orderKey.
 */
public final class InitialLoadListener implements ChildEventListener {
    public final ViewMCQSolutionActivity activity;

    public InitialLoadListener(ViewMCQSolutionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        // Counted before the null and duplicate checks, so a skipped child still counts toward the
        // ten.
        activity.position++;
        SolutionItem solution = snapshot.getValue(SolutionItem.class);
        if (solution != null && !activity.orderKeys.contains(snapshot.getKey())) {
            activity.orderKeys.add(snapshot.getKey());
            activity.solutions.add(solution);
            activity.solutionAdapter.notifyItemInserted(activity.solutions.size() - 1);
            // Overwritten by every accepted child, so it holds the orderKey of the latest one
            // added.
            activity.lastOrderKey = String.valueOf(solution.getOrderKey());
            if (activity.position == 10) {
                activity.loadingMore = true;
            }
        }
    }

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
