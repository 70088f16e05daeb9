/*
 * Runs the two live-test timers through one CountDownTimer subclass that ticks every second. Kind
 * 0 counts down the test, shows hh:mm:ss in endedMessage and submits automatically when time runs
 * out. Other kinds wait until the result is declared, then reveal the submit and re-evaluate
 * controls.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.quanetix.brateria.R;
import com.quanetix.brateria.live_test.LiveTestActivity;
import com.google.firebase.database.ServerValue;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class TestCountdownTimer extends CountDownTimer {
    public final int kind;
    public final LiveTestActivity activity;

    /**
     * remainingTime is the total countdown in milliseconds.
     */
    public TestCountdownTimer(LiveTestActivity activity, long remainingTime, int kind) {
        super(remainingTime, 1000L);
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public final void onFinish() {
        switch (kind) {
            case 0:
                // A typed "nat" answer is recorded before the submit time is stamped. The null
                // check covers a test that ends before any question has loaded.
                if (activity.currentQuestion != null &&
                        activity.currentQuestion.getType().equals("nat")) {
                    String answer = activity.answerInput.getText()
                            .toString()
                            .trim();
                    if (!TextUtils.isEmpty(answer)) {
                        activity.showAnswerResult(activity.currentQuestion, answer);
                    }
                }

                HashMap<String, Object> updateMap;
                updateMap = new HashMap<>();
                updateMap.put("Exam/LiveTests/SubmitTime/" + activity.testModel.getTestId() + "/" + activity.currentUser.getUid(), ServerValue.TIMESTAMP);
                activity.databaseRef.updateChildren(updateMap);
                activity.clearAnswerButton.setVisibility(View.GONE);
                // Setting testActive to false makes later option taps follow the after-test rules
                // in LiveTestClickListener.
                activity.testActive = false;
                activity.endedMessage.setText(activity.getString(R.string.test_has_ended));
                AlertDialog.Builder builderView = new AlertDialog.Builder(activity);
                builderView.setTitle("Time up!");
                builderView.setMessage("Your answer sheet has been submitted automatically. You can finish the test");
                // Finish goes to DialogClickListener kind 0, which finishes the activity reached
                // through this timer; the dialog cannot be cancelled any other way.
                builderView.setNeutralButton("Finish", new DialogClickListener(this, 0));
                builderView.setCancelable(false);
                builderView.create().show();
                break;
            default:
                // On result declaration, both the model and the activity flag are set, and the
                // re-evaluate button appears only when the user joined.
                activity.testModel.setResultDeclared(true);
                activity.submitButton.setVisibility(View.VISIBLE);
                activity.resultDeclared = true;
                if (activity.joined) {
                    activity.resultButton.setVisibility(View.VISIBLE);
                    activity.resultButton.setText(activity.getString(R.string.re_evaluate_test));
                }
                break;
        }
    }

    @Override
    public final void onTick(long left) {
        // Only the test timer updates the display; other kinds do nothing until onFinish.
        switch (kind) {
            case 0:
                // Shows whole hours, then the minutes and seconds left over after removing whole
                // hours and whole minutes. For example, 3,725,000 ms gives 1 h, 62 − 60 = 2 min
                // and 3725 − 3720 = 5 s, shown as 01:02:05.
                String timeLeftText = String.format(
                        Locale.ENGLISH,

                        "%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(left),

                        TimeUnit.MILLISECONDS.toMinutes(left) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(left)),

                        TimeUnit.MILLISECONDS.toSeconds(left) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(left))
                );
                activity.endedMessage.setText(timeLeftText);
                break;
        }
    }
}
