/*
 * Static one-line wrappers around platform calls that newer Android releases added; each forwards
 * its arguments unchanged, and calling one on a release without that method fails at run time.
 */
package app.callbacks;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.widget.EditText;
import android.widget.TextView;

import com.quanetix.brateria.live_test.LiveTestInstructionActivity;
import com.quanetix.brateria.player.ClassicPlayerActivity;
import com.quanetix.brateria.player.LivePlayerActivity;
import com.quanetix.brateria.player.VideoPlayerActivity;

public abstract class CompatUtils {

    public static void requireStorageNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }

    /**
     * Uses the same fixed channel id as createAvailabilityChannel; returns null when no channel
     * with that id exists.
     */
    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH.
        return new NotificationChannel("com.google.android.gms.availability", name, 4);
    }

    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        // Removes the rectangle from the current clip, so later drawing on this canvas skips that
        // area.
        canvas.clipOutRect(rectF);
    }

    public static void disableAutofill(EditText editText) {
        // 2 is View.IMPORTANT_FOR_AUTOFILL_NO, so autofill ignores this field.
        editText.setImportantForAutofill(2);
    }

    public static void justifyInterWord(TextView textView) {
        // 1 is JUSTIFICATION_MODE_INTER_WORD, which stretches word gaps to fill each line.
        textView.setJustificationMode(1);
    }

    public static void registerLiveTestReceiver(LiveTestInstructionActivity liveTestInstructionActivity, ActionReceiver actionReceiver, IntentFilter intentFilter) {
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED, so other apps cannot send broadcasts to this
        // receiver; the three player variants below register the same way.
        liveTestInstructionActivity.registerReceiver(actionReceiver, intentFilter, 4);
    }

    public static void registerClassicPlayerReceiver(ClassicPlayerActivity classicPlayerActivity, ActionReceiver actionReceiver, IntentFilter intentFilter) {
        classicPlayerActivity.registerReceiver(actionReceiver, intentFilter, 4);
    }

    public static void registerLivePlayerReceiver(LivePlayerActivity livePlayerActivity, ActionReceiver actionReceiver, IntentFilter intentFilter) {
        livePlayerActivity.registerReceiver(actionReceiver, intentFilter, 4);
    }

    public static void registerVideoPlayerReceiver(VideoPlayerActivity videoPlayerActivity, ActionReceiver actionReceiver, IntentFilter intentFilter) {
        videoPlayerActivity.registerReceiver(actionReceiver, intentFilter, 4);
    }
}
