package base;

import com.google.android.youtube.player.YouTubePlayer;

/**
 * What a player screen does once YouTubePlayerView has tried to start: use the ready player, or
 * report that it failed.
 */
public interface PlaybackActions {

    void onPlayerReady(YouTubePlayer player, boolean wasRestored);

    void onPlayerError();
}
