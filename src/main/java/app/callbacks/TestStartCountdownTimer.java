/*
 * Counts down to a live test's start, rewriting the activity's countdown text once a second as
 * days, hours, minutes and seconds. On finish it hides that text, relabels and shows the action
 * button, and loads the responses.
 */
package app.callbacks;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.quanetix.brateria.R;
import com.quanetix.brateria.live_test.LiveTestInstructionActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class TestStartCountdownTimer extends CountDownTimer {

    public final LiveTestInstructionActivity activity;

    public final TextView timerView;

    public TestStartCountdownTimer(LiveTestInstructionActivity liveTestInstructionActivity, long millisInFuture, TextView textView) {
        // One tick per second for millisInFuture milliseconds.
        super(millisInFuture, 1000L);
        this.activity = liveTestInstructionActivity;
        this.timerView = textView;
    }

    @Override
    public final void onFinish() {
        // timerView and the activity's countdownText are separate views: the first gets the join
        // hint, the second is hidden.
        this.timerView.setText("Click 'Start Test' button to join the test");
        this.activity.countdownText.setVisibility(View.GONE);
        this.activity.actionButton.setText(this.activity.getString(R.string.question_paper));
        this.activity.actionButton.setVisibility(View.VISIBLE);
        LiveTestInstructionActivity.loadResponses(this.activity);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Each unit is taken and subtracted before the next, so hours stay below 24 and minutes
        // and seconds below 60. Example: 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second.
        long days = timeUnit.toDays(millisUntilFinished);
        long millis = millisUntilFinished - TimeUnit.DAYS.toMillis(days);
        long hours = timeUnit.toHours(millis);
        long millis2 = millis - TimeUnit.HOURS.toMillis(hours);
        long minutes = timeUnit.toMinutes(millis2);
        long seconds = timeUnit.toSeconds(millis2 - TimeUnit.MINUTES.toMillis(minutes));
        // Plural only above 1, so 0 reads "00 day"; %02d pads to two digits, giving "01 day : 01
        // hour : 01 minute : 01 second" for the example above.
        String str = days > 1 ? String.format(Locale.ENGLISH, "%02d days", Long.valueOf(days)) : String.format(Locale.ENGLISH, "%02d day", Long.valueOf(days));
        String str2 = hours > 1 ? String.format(Locale.ENGLISH, "%02d hours", Long.valueOf(hours)) : String.format(Locale.ENGLISH, "%02d hour", Long.valueOf(hours));
        String str3 = minutes > 1 ? String.format(Locale.ENGLISH, "%02d minutes", Long.valueOf(minutes)) : String.format(Locale.ENGLISH, "%02d minute", Long.valueOf(minutes));
        String str4 = seconds > 1 ? String.format(Locale.ENGLISH, "%02d seconds", Long.valueOf(seconds)) : String.format(Locale.ENGLISH, "%02d second", Long.valueOf(seconds));
        this.activity.countdownText.setText(str + " : " + str2 + " : " + str3 + " : " + str4);
    }
}
