/*
 * One click listener class serves several live-player buttons, and the kind fixed at construction
 * picks the action. Kind 0 sends the typed comment, 1 flips the screen orientation, 2 and 3 toggle
 * play and pause, 4 rewinds ten seconds and any other kind skips ten seconds forward. Every action
 * works on fields of the shared LivePlayerActivity. Sending a comment shows a blocking dialog,
 * writes two copies of the comment, and leaves the dialog's dismissal and the clearing of the
 * input to TaskCompleteListener kind 0.
 */
package app.brateria.listeners;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import com.quanetix.brateria.R;
import com.quanetix.brateria.player.LivePlayerActivity;
import com.google.firebase.database.ServerValue;

import java.util.HashMap;

import com.google.android.youtube.player.YouTubePlayer;

public final class LivePlayerClickListener implements View.OnClickListener
{
    /**
     * Fixed per instance: values 0 to 4 each pick a case, and every other value falls to the
     * forward-seek default.
     */
    public final int kind;
    public final LivePlayerActivity activity;


    public LivePlayerClickListener( LivePlayerActivity activity, int kind ) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view ) {
        switch (kind) {
            case 0:
                LivePlayerActivity activity = this.activity;
                // Trimming makes input of only spaces count as empty, so no dialog is shown and
                // nothing is written.
                String comment = activity.commentInput.getText().toString().trim();

                if (!TextUtils.isEmpty(comment)) {
                    View dialogView = View.inflate(activity, R.layout.circular_dialog, null);

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setView(dialogView);
                    // A dialog that cannot be cancelled keeps the user from sending again while
                    // the write is running.
                    builder.setCancelable(false);

                    // The dialog must be stored in the activity field before the write starts,
                    // because TaskCompleteListener kind 0 dismisses it through that field.
                    activity.dialog = builder.create();
                    activity.dialog.show();
                    activity.dialog.show();

                    // One key is used as the orderKey value and as the last segment of both paths,
                    // so the two copies of the comment share a key.
                    String orderKey = app.events.Event.getOrderKey(activity);

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("comment", comment);
                    map.put("name", activity.userName);
                    // ServerValue.TIMESTAMP is a placeholder that the database replaces with its
                    // own clock time when it applies the write.
                    map.put("time", ServerValue.TIMESTAMP);
                    map.put("orderKey", orderKey);
                    map.put("uid", activity.currentUser.getUid());

                    HashMap<String, Object> additionalMap = new HashMap<>();
                    // The first path collects every comment of the session. The second files the
                    // same comment under the user's uid.
                    String commentPath1 = "/PublicSessions/AllComments/" + activity.sessionId + "/" + orderKey;
                    String commentPath2 = "/PublicSessions/IndividualComments/" + activity.currentUser.getUid() + "/" + activity.sessionId + "/" + orderKey;

                    // The same map object goes under both keys, so both locations receive
                    // identical fields.
                    additionalMap.put(commentPath1, map);
                    additionalMap.put(commentPath2, map);

                    // Both paths are relative to the "Live" child and are written in a single
                    // updateChildren call. Completion is handled by TaskCompleteListener kind 0.
                    activity.rootRef.child("Live")
                            .updateChildren(additionalMap)
                            .addOnCompleteListener(new TaskCompleteListener(activity, 0));
                }
                break;

            case 1:
                final LivePlayerActivity activity2 = this.activity;
                // Requesting landscape or portrait flips the current orientation.
                if (activity2.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    activity2.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    activity2.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;

            case 2:
                final LivePlayerActivity activity3 = this.activity;
                // With no player nothing happens. Otherwise a paused player is started and a
                // playing one is paused.
                if (activity3.player != null && !activity3.player.isPlaying()) {
                    activity3.player.play();
                    activity3.playPauseButton.setImageResource(R.drawable.play_button);
                } else if (activity3.player != null) {
                    activity3.player.pause();
                    activity3.playPauseButton.setImageResource(R.drawable.pause_button);
                }
                break;

            // Behaves exactly like case 2, so two buttons can share the toggle.
            case 3:
                final LivePlayerActivity activity4 = this.activity;
                if (activity4.player != null && !activity4.player.isPlaying()) {
                    activity4.player.play();
                    activity4.playPauseButton.setImageResource(R.drawable.play_button);
                } else if (activity4.player != null) {
                    activity4.player.pause();
                    activity4.playPauseButton.setImageResource(R.drawable.pause_button);
                }
                break;

            case 4:
                final YouTubePlayer player = this.activity.player;
                if (player != null) {
                    // Rewinds ten seconds. For example, at 35000 ms it seeks to 25000 ms. The
                    // difference is passed unchanged even when it is negative.
                    player.seekToMillis(player.getCurrentTimeMillis() - 10000);
                }
                break;

            // Covers kind 5 and every other value not matched above.
            default:
                final YouTubePlayer player2 = this.activity.player;
                if (player2 != null) {
                    // Skips forward ten seconds. For example, 35000 ms becomes 45000 ms.
                    player2.seekToMillis(player2.getCurrentTimeMillis() + 10000);
                }
                break;
        }
    }
}
