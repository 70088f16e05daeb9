/*
 * Counts down to a moment on a RankHoldersActivity screen, ticking once a second and writing the
 * remaining time as days, hours, minutes and seconds into the timer view. When it finishes it
 * hides the timer, label and hint views, shows the action button and asks the activity to load the
 * rank holders.
 */
package app.callbacks;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quanetix.brateria.live_test.RankHoldersActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class ExamCountdownTimer extends CountDownTimer {
    public final RankHoldersActivity activity;
    public final TextView timerView;
    public final Button actionButton;
    public final TextView labelView;
    public final TextView hintView;

    public ExamCountdownTimer(RankHoldersActivity activity, long millisInFuture, TextView timerView, Button actionButton, TextView labelView, TextView hintView) {
        super(millisInFuture, 1000L);
        this.activity = activity;
        this.timerView = timerView;
        this.actionButton = actionButton;
        this.labelView = labelView;
        this.hintView = hintView;
    }

    @Override
    public final void onFinish() {
        this.actionButton.setVisibility(View.VISIBLE);
        this.labelView.setVisibility(View.GONE);
        this.timerView.setVisibility(View.GONE);
        this.hintView.setVisibility(View.GONE);
        this.activity.loadRankHolders();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Each unit is taken off the remainder before the next smaller one is computed, so
        // 90061000 ms comes out as 1 day, 1 hour, 1 minute and 1 second rather than 25 hours.
        long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
        millisUntilFinished -= TimeUnit.DAYS.toMillis(days);
        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
        millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
        millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);
        // toSeconds truncates, so 1999 ms left shows as 1 second.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
        String daysText;
        // Plural only above one, so both 0 and 1 use the singular; %02d pads to two digits, giving
        // "00 day" and "01 day".
        if (days > 1) {
            daysText = String.format(Locale.ENGLISH, "%02d days", days);
        }
        else {
            daysText = String.format(Locale.ENGLISH, "%02d day", days);
        }
        String hourText = "";
        if (hours > 1) {
            hourText = String.format(Locale.ENGLISH, "%02d hours", hours);
        }
        else {
            hourText = String.format(Locale.ENGLISH, "%02d hour", hours);
        }
        String minuteText = "";
        if (minutes > 1) {
            minuteText = String.format(Locale.ENGLISH, "%02d minutes", minutes);
        }
        else {
            minuteText = String.format(Locale.ENGLISH, "%02d minute", minutes);
        }
        String secondsText = "";
        if (seconds > 1) {
            secondsText = String.format(Locale.ENGLISH, "%02d seconds", seconds);
        }
        else {
            secondsText = String.format(Locale.ENGLISH, "%02d second", seconds);
        }
        // Example: 2 days, 5 hours, 0 minutes and 9 seconds shows as "02 days : 05 hours : 00
        // minute : 09 seconds".
        String timeString = daysText + " : " + hourText + " : " + minuteText + " : " + secondsText;

        this.timerView.setText(timeString);
    }
}
