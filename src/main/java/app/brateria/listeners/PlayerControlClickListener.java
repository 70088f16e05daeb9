package app.brateria.listeners;

import android.view.View;

import com.quanetix.brateria.player.ClassicPlayerActivity;

import com.google.android.youtube.player.YouTubePlayer;

/**
 * Handles the classic player's control buttons. Every action does nothing while the activity has
 * no player.
 */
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
                YouTubePlayer marker = classicPlayerActivity.player;
                // Toggles on isPaused. A player that is not paused is paused and the button image
                // is swapped. In any other state playback starts and the other image is set.
                if (marker != null && marker.isPlaying()) {
                    classicPlayerActivity.player.pause();
                    classicPlayerActivity.playPauseButton.setImageResource(2131231023);
                    return;
                }
                YouTubePlayer marker2 = classicPlayerActivity.player;
                if (marker2 != null) {
                    marker2.play();
                    classicPlayerActivity.playPauseButton.setImageResource(2131231026);
                    return;
                }
                return;
            // Same toggle as mode 0, so two buttons can share this behaviour.
            case 1:
                ClassicPlayerActivity classicPlayerActivity2 = this.activity;
                YouTubePlayer marker3 = classicPlayerActivity2.player;
                if (marker3 != null && marker3.isPlaying()) {
                    classicPlayerActivity2.player.pause();
                    classicPlayerActivity2.playPauseButton.setImageResource(2131231023);
                    return;
                }
                YouTubePlayer marker4 = classicPlayerActivity2.player;
                if (marker4 != null) {
                    marker4.play();
                    classicPlayerActivity2.playPauseButton.setImageResource(2131231026);
                    return;
                }
                return;
            case 2:
                YouTubePlayer marker5 = this.activity.player;
                if (marker5 != null) {
                    // Offsets are in milliseconds, so from 42000 this seeks to 32000.
                    marker5.seekToMillis(marker5.getCurrentTimeMillis() - 10000);
                    return;
                }
                return;
            default:
                YouTubePlayer marker6 = this.activity.player;
                if (marker6 != null) {
                    // From 42000 this seeks to 52000.
                    marker6.seekToMillis(marker6.getCurrentTimeMillis() + 10000);
                    return;
                }
                return;
        }
    }
}
