package shared.app.core.listeners;

import com.quanetix.brateria.general_activities.ViewMCQSolutionActivity;

/**
 * Runs after a page request of ViewMCQSolutionActivity: removes the loading row (the last of load
 * rows), shows the solutions the page brought, and allows another page only after a full one.
 */
public final class DelayedLoadRunnable implements Runnable {
    public final ViewMCQSolutionActivity activity;
    public final int load;

    public DelayedLoadRunnable(ViewMCQSolutionActivity activity, int load) {
        this.activity = activity;
        this.load = load;
    }

    @Override
    public void run() {
        if (load > 0 && load <= activity.solutions.size() && activity.solutions.get(load - 1) == null) {
            activity.solutions.remove(load - 1);
            activity.solutionAdapter.notifyItemRemoved(load - 1);
        }
        int start = activity.solutions.size();
        activity.solutions.addAll(activity.pendingSolutions);
        activity.solutionAdapter.notifyItemRangeInserted(start, activity.pendingSolutions.size());
        activity.pendingSolutions.clear();
        activity.loadingMore = activity.position == 10;
        activity.canLoadMore = activity.loadingMore;
    }
}
