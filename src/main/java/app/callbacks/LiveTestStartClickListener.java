/*
 * Calls LiveTestInstructionActivity.loadHowToAppear on its activity when clicked; both branches of
 * the kind switch do the same, so kind has no effect.
 */
package app.callbacks;

import android.view.View;

import com.quanetix.brateria.live_test.LiveTestInstructionActivity;

public final class LiveTestStartClickListener implements View.OnClickListener {
    public final int kind;
    public final LiveTestInstructionActivity activity;

    public LiveTestStartClickListener(LiveTestInstructionActivity liveTestInstructionActivity, int type) {
        this.kind = type;
        this.activity = liveTestInstructionActivity;
    }

    @Override
    public final void onClick(View view) {
        LiveTestInstructionActivity liveTestInstructionActivity = this.activity;
        switch (this.kind) {
            case 0:
                LiveTestInstructionActivity.loadHowToAppear(liveTestInstructionActivity);
                break;
            default:
                LiveTestInstructionActivity.loadHowToAppear(liveTestInstructionActivity);
                break;
        }
    }
}
