/*
 * Relays YouTube player playback events to ClassicPlayerActivity's loading view and play/pause
 * button, reaching both through the activity given to the constructor; the listener keeps no
 * playback state of its own.
 */
package adapter;

import android.view.View;

import com.google.android.youtube.player.YouTubePlayer;
import com.quanetix.brateria.R;
import com.quanetix.brateria.player.ClassicPlayerActivity;

/**
 * Playback events of ClassicPlayerActivity's YouTube player: the play/pause icon shows the next
 * action and the loading view follows buffering.
 */
public final class PlayerCallback implements YouTubePlayer.PlaybackEventListener {
    public final ClassicPlayerActivity activity;
    public final int kind;

    public PlayerCallback(ClassicPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPlaying() {
        // Playing also hides the loading view, so it clears even if no onBuffering(false) arrives
        // first.
        activity.loadingView.setVisibility(View.GONE);
        activity.playPauseButton.setImageResource(R.drawable.ic_pause);
    }

    @Override
    public void onPaused() {
        activity.playPauseButton.setImageResource(R.drawable.ic_play);
    }

    @Override
    public void onStopped() {
        // Stopped shows the same play icon as paused, so the button offers to resume in both
        // states.
        activity.playPauseButton.setImageResource(R.drawable.ic_play);
    }

    @Override
    public void onBuffering(boolean isBuffering) {
        // Only this callback can show the loading view; onPlaying only hides it.
        activity.loadingView.setVisibility(isBuffering ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSeekTo(int newPositionMillis) {
    }
}
