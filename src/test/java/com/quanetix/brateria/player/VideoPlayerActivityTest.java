/*
 * Tests the main video player: the ExoPlayer screen opened from a topic's video list or from a
 * video path, its playback controls and quality dialog, and watch-time analytics. It also checks
 * the handoff to the classic YouTube player when the database holds a YouTube key. To play for
 * real on Robolectric, the test writes an HLS stream to a temporary directory and registers a fake
 * H.264 decoder with the shadow codec list. It then pumps the looper until the player reports its
 * tracks. Watch time is counted in one activity and checked after a second one opens, since the
 * figures are written then. `play` and `LINEQ1` are also used by `ClassicPlayerActivityTest`.
 */
package com.quanetix.brateria.player;

import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.general_activities.DoubtSolutionActivityTest;
import com.quanetix.brateria.general_activities.TopicVideosActivity;
import com.quanetix.brateria.general_activities.TopicVideosActivityTest;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.events.Event;
import app.model.VideoModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class VideoPlayerActivityTest extends AppTest {
    static final String LINEQ1 = "Data/Videos/TopicVideos/class10/maths/algebra/lineq/lineq1";

    /**
     * `paid` decides which analytics branch watch time is written under, and the video model is
     * read from the database fixture at `path`.
     */
    static Intent play(String path, boolean paid) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("paid", paid).putExtra("videoModel", model(path, VideoModel.class));
    }

    /** An HLS video on this machine: three renditions of three 10-second segments. */
    static String localHls() throws Exception {
        // Every rendition is written into one new temporary directory, so the master playlist can
        // name the media playlists by relative path.
        java.io.File dir = java.nio.file.Files.createTempDirectory("hls").toFile();
        StringBuilder master = new StringBuilder("#EXTM3U\n");
        String[][] renditions = {{"360", "640x360", "800000"}, {"480", "854x480", "1400000"}, {"720", "1280x720", "2800000"}};
        for (String[] r : renditions) {
            // Each variant declares bandwidth, resolution and codecs. The quality dialog's labels
            // ("640 × 360, 0.80 Mbps", …) come from these values.
            master.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(r[2]).append(",RESOLUTION=").append(r[1])
                    .append(",CODECS=\"avc1.4d401f,mp4a.40.2\"\n").append(r[0]).append(".m3u8\n");
            StringBuilder media = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < 3; i++) {
                media.append("#EXTINF:10.0,\n").append(r[0]).append("_").append(i).append(".ts\n");
                // The segment files are created empty. They exist only so their paths resolve, and
                // the duration comes from the #EXTINF tags: three segments of 10 s give the 30 000
                // ms the test expects.
                new java.io.File(dir, r[0] + "_" + i + ".ts").createNewFile();
            }
            // #EXT-X-ENDLIST marks each playlist as complete, so the player treats the stream as
            // on-demand with a known duration rather than as live.
            java.nio.file.Files.writeString(new java.io.File(dir, r[0] + ".m3u8").toPath(), media.append("#EXT-X-ENDLIST\n"));
        }
        java.io.File file = new java.io.File(dir, "master.m3u8");
        java.nio.file.Files.writeString(file.toPath(), master);
        return android.net.Uri.fromFile(file).toString();
    }

    /** The phone's H.264 decoder (Robolectric's phone has none, so every video track would be unplayable). */
    static void phoneDecodesH264() {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        MediaCodecInfo.CodecProfileLevel main = new MediaCodecInfo.CodecProfileLevel();
        main.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileMain;
        main.level = MediaCodecInfo.CodecProfileLevel.AVCLevel41;
        // Registers one decoder for the video MIME type with a profile, a level and a color
        // format. The player's track selection can then rate the H.264 renditions as supported.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("phone.avc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{main})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
    }

    private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls at most 250 times, 20 ms apart, roughly 5 s. It returns quietly if the condition
        // never holds, and the assertions that follow then fail.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            // A real sleep is needed as well as idling the looper, because the HLS playlists are
            // loaded on background threads.
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void aTopicVideoPlaysItsAddressWithThePlayersControls() {
        TopicVideosActivity topic = TopicVideosActivityTest.openTopic("maths", "algebra", "lineq");
        // Row 1 is the topic's second video, so the player is expected to load that video's master
        // playlist URL.
        TopicVideosActivityTest.row(topic, 1).findViewById(R.id.container).performClick();
        VideoPlayerActivity player = start(VideoPlayerActivity.class, nextStarted());
        assertEquals("https://example.invalid/video/lineq2/master.m3u8",
                player.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.player.getPlayWhenReady());
        // The ExoPlayer pause and play buttons change `playWhenReady`, not the playback position.
        player.findViewById(com.google.android.exoplayer2.ui.R.id.exo_pause).performClick();
        assertFalse(player.player.getPlayWhenReady());
        player.findViewById(com.google.android.exoplayer2.ui.R.id.exo_play).performClick();
        assertTrue(player.player.getPlayWhenReady());
        player.findViewById(R.id.oneHalfTime).performClick();
        idle();
        // The 1.5× button takes effect through the playback parameters only after the looper runs.
        assertEquals(1.5f, player.player.getPlaybackParameters().speed, 0f);
    }

    @Test
    public void theSeekBarMovesThePlayAndAQualityCanBeChosen() throws Exception {
        // The decoder must be registered before the activity starts, so the renditions count as
        // playable when tracks are mapped.
        phoneDecodesH264();
        VideoModel video = model(LINEQ1, VideoModel.class);
        video.setServerUrl(localHls());
        VideoPlayerActivity player = start(VideoPlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VideoPlayerActivity.class).putExtra("paid", true).putExtra("videoModel", video));
        // The quality button is enabled only once tracks are known, so this waits for the stream
        // to be parsed.
        waitUntil(() -> player.qualityButton.isEnabled());
        assertEquals(30000, player.player.getDuration());

        // the seek bar, moved two steps (a twentieth of the video each) with the remote's arrow key
        View bar = player.findViewById(com.google.android.exoplayer2.ui.R.id.exo_progress);
        // The ExoPlayer time bar's default key step is a twentieth of the duration: 30 000 / 20 =
        // 1 500 ms. Two steps reach 3 000 ms.
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // The centre key ends the scrub, which performs the seek. The position is allowed 100 ms
        // either way.
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        idle();
        assertEquals(3000, player.player.getCurrentPosition(), 100);

        player.qualityButton.performClick();
        idle();
        // The quality dialog is the only fragment, so it is the first entry.
        DialogFragment dialog = (DialogFragment) player.getSupportFragmentManager().getFragments().get(0);
        View screen = dialog.getDialog().getWindow().getDecorView();
        List<String> shown = DoubtSolutionActivityTest.texts(screen);
        assertTrue(shown.containsAll(Arrays.asList("Video quality", "640 × 360, 0.80 Mbps", "854 × 480, 1.40 Mbps", "1280 × 720, 2.80 Mbps")));
        // Clicking the 480p label and then proceed sets a selection override on the video
        // renderer.
        clickText(screen, "854 × 480, 1.40 Mbps");
        screen.findViewById(R.id.track_selection_proceed).performClick();
        idle();
        MappingTrackSelector.MappedTrackInfo tracks = player.trackSelector.getCurrentMappedTrackInfo();
        int renderer = 0;
        while (tracks.getRendererType(renderer) != C.TRACK_TYPE_VIDEO) renderer++;
        DefaultTrackSelector.SelectionOverride chosen = player.trackSelector.getParameters()
                .getSelectionOverride(renderer, tracks.getTrackGroups(renderer));
        // The override points at a group and track index. Reading that track's format confirms the
        // 480-line rendition was chosen.
        assertEquals(480, tracks.getTrackGroups(renderer).get(chosen.groupIndex).getFormat(chosen.tracks[0]).height);
        assertFalse(player.hasLoaded);
    }

    private static void clickText(View view, String text) {
        // Clicks every TextView in the tree whose whole text matches, searching depth first
        // through ViewGroups.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) view.performClick();
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickText(((ViewGroup) view).getChildAt(i), text);
    }

    @Test
    @Config(instrumentedPackages = "com.quanetix.brateria.player")
    public void watchTimeIsWrittenWhenThePlayerNextOpens() {
        // The first session runs 150 s under the looper's clock and is then destroyed. Watch time
        // is expected only when the next player opens.
        ActivityController<VideoPlayerActivity> first = Robolectric.buildActivity(VideoPlayerActivity.class, play(LINEQ1, true)).setup();
        idleFor(150_000);
        first.pause().stop().destroy();
        start(VideoPlayerActivity.class, play(LINEQ1, true));
        // The year of the app's time: the server time it read at start, not this machine's clock.
        String year = Event.getYear(Event.getCurrentTime(RuntimeEnvironment.getApplication()));
        String paid = "Data/Analytics/EngagementTime/Paid/SubjectVideos/";
        // 150 s is recorded as 2, and the 59 s test records nothing. The same value goes to the
        // per-video, per-user and per-user-total paths for the year.
        assertEquals(2L, valueAt(paid + "VideoWise/" + year + "/class10/maths/lineq1"));
        assertEquals(2L, valueAt(paid + "UserWise/" + year + "/class10/maths/student1/lineq1"));
        assertEquals(2L, valueAt(paid + "UserWiseTotal/" + year + "/class10/maths/student1"));
        Map<?, ?> days = (Map<?, ?>) valueAt(paid + "AllUsers/DayWise/class10/maths/" + year);
        // DayWise is keyed by date and then one more level. The test reads the only entry at each
        // level instead of building the keys.
        assertEquals(2L, ((Map<?, ?>) days.values().iterator().next()).values().iterator().next());
    }

    @Test
    @Config(instrumentedPackages = "com.quanetix.brateria.player")
    public void lessThanAMinuteIsNotCounted() {
        // This session is unpaid and shorter than a minute.
        ActivityController<VideoPlayerActivity> first = Robolectric.buildActivity(VideoPlayerActivity.class, play(LINEQ1, false)).setup();
        idleFor(59_000);
        first.pause().stop().destroy();
        start(VideoPlayerActivity.class, play(LINEQ1, false));
        // No EngagementTime node is created for such a session, for either branch.
        assertNull(valueAt("Data/Analytics/EngagementTime"));
    }

    @Test
    public void aYouTubeKeyInTheDatabaseSendsTheVideoToTheClassicPlayer() {
        // With any value under Others/VideoPlayer, the player sends the video to the classic
        // player.
        FirebaseDatabase.getInstance().getReference("Others/VideoPlayer").setValue("yt-key-1");
        VideoPlayerActivity player = start(VideoPlayerActivity.class, play(LINEQ1, true));
        Intent next = nextStarted();
        assertEquals(ClassicPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("yt-key-1", next.getStringExtra("apiKey"));
        assertEquals("lineq1", ((VideoModel) next.getSerializableExtra("videoModel")).getVideoId());
        // The ExoPlayer screen finishes itself after the handoff, passing on the key and the video
        // model.
        assertTrue(player.isFinishing());
    }
}
