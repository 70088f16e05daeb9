/*
 * Runnable that tells one of an AllLiveTestActivity's two adapters its data changed: mode 0
 * refreshes testAdapter, and any other mode refreshes horizontalAdapter.
 */
package app.callbacks;

import com.quanetix.brateria.live_test.AllLiveTestActivity;

public final class AdapterRefreshTask implements Runnable {
    public final int mode;
    public final AllLiveTestActivity activity;

    public AdapterRefreshTask(AllLiveTestActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.testAdapter.notifyDataSetChanged();
                return;
            default:
                this.activity.horizontalAdapter.notifyDataSetChanged();
                return;
        }
    }
}
