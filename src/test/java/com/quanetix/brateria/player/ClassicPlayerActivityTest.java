/*
 * Drives the YouTube-based classic player that the main video player hands off to when the
 * database holds a YouTube key. A Robolectric shadow stands in for the YouTube view. It hands out
 * a recording `Player` through a static field that the test then inspects. The player reports
 * `onInitializationSuccess` asynchronously, as the real service does. `open()` runs the real
 * handoff: it writes the key and a YouTube URL, starts `VideoPlayerActivity`, then starts the
 * intent that activity produced. A second test runs without the shadow, so initialization fails
 * and the screen must cope with a null player.
 */
package com.quanetix.brateria.player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.SeekBar;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import static com.quanetix.brateria.player.VideoPlayerActivityTest.LINEQ1;
import static com.quanetix.brateria.player.VideoPlayerActivityTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ClassicPlayerActivityTest extends AppTest {
    /** A phone with the YouTube app: the view hands out its player, here a 10-minute video. */
    @Implements(YouTubePlayerView.class)
    public static class PhoneWithYouTube extends ShadowViewGroup {
        /**
         * Static so the test can reach the instance the activity received. Each `initialize` call
         * replaces it, so it holds the last one created.
         */
        static Player player;

        @Implementation
        protected void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
            player = new Player();
            player.key = developerKey;
            // the YouTube service answers later, as the real view's does
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(null, player, false));
        }
    }

    /**
     * Records what the activity asks of the player instead of playing anything. The duration is
     * fixed at 10 minutes (600 000 ms), and the seek arithmetic in the test relies on it. Methods
     * the activity does not call are left out, even though the interface declares them.
     */
    static class Player implements YouTubePlayer {
        String key, videoId;
        boolean playing;
        int position;
        PlaybackEventListener events;

        public void loadVideo(String id) {
            videoId = id;
            play();
        }

        public void play() {
            playing = true;
            // A null check is needed because `play` can run from `loadVideo` before the activity
            // has set a listener.
            if (events != null) events.onPlaying();
        }

        public void pause() {
            playing = false;
            if (events != null) events.onPaused();
        }

        public boolean isPlaying() {
            return playing;
        }

        public void seekToMillis(int millis) {
            // Clamps to [0, 600 000] ms, so seeking back past the start gives 0 and seeking past
            // the end gives the duration.
            position = Math.max(0, Math.min(millis, getDurationMillis()));
        }

        public int getCurrentTimeMillis() {
            return position;
        }

        public int getDurationMillis() {
            return 600_000;
        }

        public void release() {
        }

        public void setPlayerStyle(PlayerStyle style) {
        }

        public void setManageAudioFocus(boolean manageAudioFocus) {
        }

        public void setPlaybackEventListener(PlaybackEventListener listener) {
            events = listener;
        }

        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        }
    }

    /** The classic player, as the video player hands a video over to it when the database names a YouTube key. */
    private static ClassicPlayerActivity open() {
        // The YouTube key under Others/VideoPlayer is what makes `VideoPlayerActivity` hand off
        // instead of playing itself. The youtu.be URL supplies the video id that the classic
        // player loads.
        FirebaseDatabase.getInstance().getReference("Others/VideoPlayer").setValue("yt-key-1");
        FirebaseDatabase.getInstance().getReference(LINEQ1 + "/url").setValue("https://youtu.be/AbCdEfGhIjK");
        start(VideoPlayerActivity.class, play(LINEQ1, true));
        Intent next = nextStarted();
        assertEquals(ClassicPlayerActivity.class.getName(), next.getComponent().getClassName());
        return start(ClassicPlayerActivity.class, next);
    }

    @Test
    @Config(instrumentedPackages = "com.google.android.youtube.player", shadows = PhoneWithYouTube.class)
    public void playsTheYouTubeVideoWithItsControls() {
        ClassicPlayerActivity activity = open();
        Player player = PhoneWithYouTube.player;
        assertEquals("yt-key-1", player.key);
        assertEquals("AbCdEfGhIjK", player.videoId);
        // The classic player locks itself to landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // The same icon toggles. The first click pauses the playing video and the second resumes
        // it.
        activity.findViewById(R.id.pause_play_icon).performClick();
        assertFalse(player.playing);
        activity.findViewById(R.id.pause_play_icon).performClick();
        assertTrue(player.playing);

        // the seek bar, moved five steps of 5% with the arrow key: a quarter of the video
        SeekBar bar = activity.findViewById(R.id.seek_bar);
        // A SeekBar's default arrow-key step is a twentieth of its range. Five steps are 25%, and
        // 25% of 600 000 ms is 150 000 ms.
        for (int i = 0; i < 5; i++) bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(150_000, player.position);
        // Forward adds 10 s (150 000 → 160 000). Back subtracts 10 s, so two presses reach 140
        // 000.
        activity.findViewById(R.id.forward_icon).performClick();
        assertEquals(160_000, player.position);
        activity.findViewById(R.id.back_icon).performClick();
        activity.findViewById(R.id.back_icon).performClick();
        assertEquals(140_000, player.position);

        // The progress bar and title are refreshed on a timer, so the looper runs briefly before
        // they are read.
        idleFor(200);
        // 140 000 / 600 000 is 23.3%, and the bar shows the truncated 23. The title shows the time
        // remaining as negative minutes and seconds: 600 000 − 140 000 = 460 000 ms, shown as
        // "-07:40".
        assertEquals(23, bar.getProgress());
        assertEquals("-07:40", activity.titleView.getText().toString());
    }

    @Test
    public void withoutTheYouTubeAppThePlayerSaysSo() {
        // Without the shadow the real YouTube view cannot initialize on Robolectric, so the
        // activity shows its failure toast.
        ClassicPlayerActivity activity = open();
        assertEquals("Failed to initialize.", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.pause_play_icon).performClick();
        // The player stays null after a failed initialization. Clicking play/pause must then do
        // nothing rather than throw.
        assertEquals(null, activity.player);
    }
}
