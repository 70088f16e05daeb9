package base;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * The base of the two YouTube players (classic and live): it receives YouTubePlayerView's
 * initialization result and hands the screen (its PlaybackActions) the ready player, or tells it
 * that it failed.
 */
public abstract class BasePlayerActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener, PlaybackActions {

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        onPlayerReady(player, wasRestored);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        onPlayerError();
    }
}
