/*
 * Handles clicks on the classic player's controls, with the action fixed by the mode given at
 * construction. Modes 0 and 1 run the same play/pause toggle, mode 2 seeks back 10 seconds, and
 * any other mode seeks forward 10 seconds. Every branch reads the activity's player when clicked
 * and does nothing while it is null, so a click before the player exists is ignored.
 */
package app.brateria.listeners;

import android.view.View;

import com.quanetix.brateria.R;
import com.quanetix.brateria.player.ClassicPlayerActivity;

import com.google.android.youtube.player.YouTubePlayer;

public final class PlayerControlClickListener implements View.OnClickListener {
    // 0 and 1 toggle play/pause, 2 rewinds 10 s, any other value skips 10 s ahead
    public final int mode;
    public final ClassicPlayerActivity activity;

    public PlayerControlClickListener(ClassicPlayerActivity classicPlayerActivity, int i) {
        this.mode = i;
        this.activity = classicPlayerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ClassicPlayerActivity classicPlayerActivity = this.activity;
                YouTubePlayer player = classicPlayerActivity.player;
                // A null or non-playing player falls through to the play branch below. The button
                // then shows ic_play while paused and ic_pause while playing, so the image matches
                // the action the next click will take.
                if (player != null && player.isPlaying()) {
                    classicPlayerActivity.player.pause();
                    classicPlayerActivity.playPauseButton.setImageResource(R.drawable.ic_play);
                    return;
                }
                YouTubePlayer player2 = classicPlayerActivity.player;
                if (player2 != null) {
                    player2.play();
                    classicPlayerActivity.playPauseButton.setImageResource(R.drawable.ic_pause);
                    return;
                }
                return;
            // Same steps as case 0, so either mode gives an identical toggle.
            case 1:
                ClassicPlayerActivity classicPlayerActivity2 = this.activity;
                YouTubePlayer player3 = classicPlayerActivity2.player;
                if (player3 != null && player3.isPlaying()) {
                    classicPlayerActivity2.player.pause();
                    classicPlayerActivity2.playPauseButton.setImageResource(R.drawable.ic_play);
                    return;
                }
                YouTubePlayer player4 = classicPlayerActivity2.player;
                if (player4 != null) {
                    player4.play();
                    classicPlayerActivity2.playPauseButton.setImageResource(R.drawable.ic_pause);
                    return;
                }
                return;
            case 2:
                YouTubePlayer player5 = this.activity.player;
                if (player5 != null) {
                    // Seeks relative to the current position in milliseconds; at 25000 ms the
                    // target is 15000 ms.
                    player5.seekToMillis(player5.getCurrentTimeMillis() - 10000);
                    return;
                }
                return;
            default:
                YouTubePlayer player6 = this.activity.player;
                if (player6 != null) {
                    // At 25000 ms the target is 35000 ms.
                    player6.seekToMillis(player6.getCurrentTimeMillis() + 10000);
                    return;
                }
                return;
        }
    }
}
