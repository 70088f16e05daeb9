package events;

import com.google.android.youtube.player.YouTubePlayer;

/**
 * Player state listener of the classic and live players' YouTube player; it has no screen to update, so every state is
 * only accepted.
 */
public final class PlayerStateCallback implements YouTubePlayer.PlayerStateChangeListener {
    public final int kind;

    public PlayerStateCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoaded(String videoId) {
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoEnded() {
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason reason) {
    }
}
