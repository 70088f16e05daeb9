/*
 * A Runnable whose constructor-fixed kind picks its work on the activity. Kind 0 refreshes the
 * comment list once. Any other kind posts a DeferredTask built from itself and kind 10, then
 * reposts itself after 100 ms, which forms a repeating loop on the activity's handler.
 */
package app.brateria.listeners;

import com.quanetix.brateria.player.LivePlayerActivity;

import app.callbacks.DeferredTask;

public final class LivePlayerRunnable implements Runnable
{
    public final int kind;
    public final LivePlayerActivity activity;



    public LivePlayerRunnable(final LivePlayerActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.activity.commentAdapter.notifyDataSetChanged();
                break;
            default:
                // Runs the task and re-schedules itself every 100 ms
                final LivePlayerActivity activity = this.activity;
                activity.handler.post(new DeferredTask(this, 10));
                activity.handler.postDelayed(this, 100L);
                break;
        }
    }


}
