/*
 * Plays one HLS video full screen with ExoPlayer and keeps a running count of how long it was
 * watched. onCreate first uploads the watch log that an earlier visit saved as JSON in shared
 * preferences, running Firebase Realtime Database transactions on several analytics paths. It then
 * builds the player from the VideoModel's serverUrl that arrives in the intent. onResume stamps
 * the start of each visible span, and onPause adds that span to the total and saves a new log,
 * which the next onCreate uploads. The speed buttons, the quality button and a receiver for the
 * "Finish" broadcast all work on the same activity fields.
 */
package com.quanetix.brateria.player;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;

import app.bridge.TypedWrapper;

import app.callbacks.ActionReceiver;
import app.callbacks.ClickHandler2;
import app.callbacks.CompatUtils;
import app.callbacks.DeferredTask;

import app.brateria.listeners.OtherVideoTimeHandler;
import app.brateria.listeners.PdfDownloader;
import app.brateria.listeners.PlayerEventListener;
import app.brateria.listeners.SpeedClickListener;
import app.brateria.listeners.WatchDurationHandler;
import app.brateria.listeners.WatchHistoryHandler;
import app.brateria.listeners.WatchProgressHandler;
import app.brateria.listeners.WatchTimeHandler;
import app.brateria.listeners.WatchTimeSyncHandler;

import app.model.VideoModel;
import app.model.VideoWatchLog;

import app.events.Event;

import repository.CouponRepository;

import base.HostActivity;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetix.brateria.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Most fields are public, so listeners built with this activity as an argument can reach the
 * player, views and timing state directly.
 */
public class VideoPlayerActivity extends HostActivity {

    public static final int DEFAULT_ZERO = 0;
    public DefaultTrackSelector trackSelector;
    public DefaultTrackSelector.Parameters trackSelectionParameters;
    public TextView statusText;
    public ExoPlayer player;
    public ImageView qualityButton;
    public PlayerView playerView;
    public boolean hasLoaded;
    public DataSource.Factory dataSourceFactory;
    public SharedPreferences prefs;
    /**
     * Written only in onDestroy, from the player's position just before release. onResume seeks to
     * it only when it is nonzero.
     */
    public long resumePositionMs = 0L;
    public VideoModel videoModel;
    public HlsMediaSource mediaSource;
    public final Handler handler = new Handler();
    /**
     * Wall-clock time set in each onResume. onPause subtracts it to measure the span that just
     * ended.
     */
    public long sessionStartMillis;
    /**
     * Running total across pause/resume cycles within one activity instance. It is never reset, so
     * each saved log holds the whole time since onCreate.
     */
    public long totalWatchedMillis = 0L;
    public boolean paid;
    public DeferredTask heartbeatTask;
    public ActionReceiver finishReceiver;
    public DatabaseReference databaseRef;
    /**
     * Read once when the activity is constructed. The analytics paths in onCreate take its uid, so
     * a signed-in user is assumed when a log with a video id exists.
     */
    public final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The first call removes the status bar. The second, FLAG_SECURE, keeps the window out of
        // screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_video_player);

        prefs = getSharedPreferences("com.quanetix.brateria", MODE_PRIVATE);
        databaseRef = FirebaseDatabase.getInstance().getReference();

        paid = getIntent().getBooleanExtra("paid", false);
        // The rest of onCreate dereferences videoModel without a check, so callers must always
        // send this extra.
        videoModel = (VideoModel) getIntent().getSerializableExtra("videoModel");

        String watchedJson = prefs.getString("watchedVideoModel", null);
        // Gson returns null for a null string, so on a first run no log exists and the whole
        // upload block is skipped.
        VideoWatchLog watchedVideo = new Gson().fromJson(watchedJson, VideoWatchLog.class);

        // A log that carries a subject id came from a class/subject video and feeds four counters.
        // A log without one goes to the two OtherVideos paths. Each pair of branches differs only
        // in the Paid or Free segment taken from the log's own paid flag.
        if (watchedVideo != null && watchedVideo.getVideoId() != null) {
            if (watchedVideo.getSubjectId() != null) {
                if (watchedVideo.isPaid()) {
                    // Day-wise total per class and subject. The path ends in year, month name and
                    // day as onPause formatted them, for example "5", "Mar" and the four-digit
                    // year.
                    CouponRepository.childPath(
                                    CouponRepository.childPath(databaseRef, "Data", "Analytics", "EngagementTime", "Paid"),
                                    "SubjectVideos", "AllUsers", "DayWise"
                            ).child(watchedVideo.getClassId())
                            .child(watchedVideo.getSubjectId())
                            .child(watchedVideo.getYear())
                            .child(watchedVideo.getMonth())
                            .child(watchedVideo.getDay())
                            .runTransaction(new WatchTimeHandler(this, watchedVideo));
                } else {
                    CouponRepository.childPath(
                                    CouponRepository.childPath(databaseRef, "Data", "Analytics", "EngagementTime", "Free"),
                                    "SubjectVideos", "AllUsers", "DayWise"
                            ).child(watchedVideo.getClassId())
                            .child(watchedVideo.getSubjectId())
                            .child(watchedVideo.getYear())
                            .child(watchedVideo.getMonth())
                            .child(watchedVideo.getDay())
                            .runTransaction(new WatchTimeHandler(this, watchedVideo));
                }

                // Per-video total, keyed by year first and then class, subject and video id.
                if (watchedVideo.isPaid()) {
                    CouponRepository.childPath(databaseRef, "Data", "Analytics", "EngagementTime", "Paid")
                            .child("SubjectVideos")
                            .child("VideoWise")
                            .child(watchedVideo.getYear())
                            .child(watchedVideo.getClassId())
                            .child(watchedVideo.getSubjectId())
                            .child(watchedVideo.getVideoId())
                            .runTransaction(new WatchTimeSyncHandler(this, watchedVideo));
                } else {
                    CouponRepository.childPath(databaseRef, "Data", "Analytics", "EngagementTime", "Free")
                            .child("SubjectVideos")
                            .child("VideoWise")
                            .child(watchedVideo.getYear())
                            .child(watchedVideo.getClassId())
                            .child(watchedVideo.getSubjectId())
                            .child(watchedVideo.getVideoId())
                            .runTransaction(new WatchTimeSyncHandler(this, watchedVideo));
                }

                // Per-user, per-video total under the current uid.
                if (watchedVideo.isPaid()) {
                    CouponRepository.childPath(databaseRef, "Data", "Analytics", "EngagementTime", "Paid").child("SubjectVideos").child("UserWise").child(watchedVideo.getYear()).child(watchedVideo.getClassId()).child(watchedVideo.getSubjectId()).child(currentUser.getUid()).child(watchedVideo.getVideoId()).runTransaction(new WatchProgressHandler(this, watchedVideo));
                } else {
                    CouponRepository.childPath(databaseRef, "Data", "Analytics", "EngagementTime", "Free").child("SubjectVideos").child("UserWise").child(watchedVideo.getYear()).child(watchedVideo.getClassId()).child(watchedVideo.getSubjectId()).child(currentUser.getUid()).child(watchedVideo.getVideoId()).runTransaction(new WatchProgressHandler(this, watchedVideo));
                }

                // Per-user total for the subject, one level above the per-video node.
                if (watchedVideo.isPaid()) {
                    CouponRepository.childPath(databaseRef, "Data", "Analytics", "EngagementTime", "Paid").child("SubjectVideos").child("UserWiseTotal").child(watchedVideo.getYear()).child(watchedVideo.getClassId()).child(watchedVideo.getSubjectId()).child(currentUser.getUid()).runTransaction(new WatchHistoryHandler(this, watchedVideo));
                } else {
                    CouponRepository.childPath(databaseRef, "Data", "Analytics", "EngagementTime", "Free").child("SubjectVideos").child("UserWiseTotal").child(watchedVideo.getYear()).child(watchedVideo.getClassId()).child(watchedVideo.getSubjectId()).child(currentUser.getUid()).runTransaction(new WatchHistoryHandler(this, watchedVideo));
                }
            } else {
                // Videos saved without class and subject: one per-video total and one per-user
                // total under OtherVideos.
                CouponRepository.childPath(databaseRef, "Data", "Analytics", "EngagementTime", "OtherVideos").child("VideoWise").child(watchedVideo.getYear()).child(watchedVideo.getVideoId()).runTransaction(new OtherVideoTimeHandler(this, watchedVideo));
                CouponRepository.childPath(databaseRef, "Data", "Analytics", "EngagementTime", "OtherVideos").child("UserWise").child(watchedVideo.getYear()).child(currentUser.getUid()).child(watchedVideo.getVideoId()).runTransaction(new WatchDurationHandler(this, watchedVideo));
            }
        }

        Context applicationContext = getApplicationContext();
        // Double-checked lazy creation of a single shared instance built with the application
        // context, not the activity, so it does not hold this activity after it is destroyed.
        if (PdfDownloader.instance == null) {
            synchronized (PdfDownloader.class) {
                if (PdfDownloader.instance == null) {
                    PdfDownloader.instance = new PdfDownloader(applicationContext);
                }
            }
        }
        // This factory is what the HLS media source below fetches playlists and segments through.
        dataSourceFactory = PdfDownloader.instance.createCache();

        playerView = findViewById(R.id.player_view);
        statusText = findViewById(R.id.player_status);
        qualityButton = findViewById(R.id.qualityButton);

        // After recreation, the parameters saved by onSaveInstanceState are restored. Otherwise
        // the field takes a fresh selector's defaults. The player block below builds its own
        // selector and does not read this field.
        if (savedInstanceState != null) {
            trackSelectionParameters = DefaultTrackSelector.Parameters.CREATOR.fromBundle(savedInstanceState.getBundle("TRACK_SELECTION_PARAMETER"));
        } else {
            trackSelectionParameters = new DefaultTrackSelector(this).getParameters();
        }

        databaseRef.child("Others").child("VideoPlayer").addListenerForSingleValueEvent(new TypedWrapper(this, 8));

        heartbeatTask = new DeferredTask(this, 11);
        // Runs on its own thread, started before the player exists. It holds a reference to this
        // activity.
        new Thread(heartbeatTask).start();

        // The receiver is unregistered in onDestroy. That call needs the same instance, which is
        // why it is kept in a field.
        finishReceiver = new ActionReceiver(this, 3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            CompatUtils.registerVideoPlayerReceiver(this, finishReceiver, new IntentFilter("Finish"));
        } else {
            registerReceiver(finishReceiver, new IntentFilter("Finish"));
        }

        qualityButton.setOnClickListener(new ClickHandler2(this, 4));
        // Without an HLS serverUrl (callers that send only a YouTube url) no player is built; the
        // Others/VideoPlayer read then hands the video to ClassicPlayerActivity.
        if (player == null && videoModel.getServerUrl() != null) {
            // Arguments are min buffer, max buffer, buffer needed to start playback and buffer
            // needed to resume after a rebuffer, all in milliseconds. Playback can begin after 200
            // ms is loaded, and loading pauses once about 18 s is buffered.
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(16384, 18432, 200, 400).build();

            trackSelector = new DefaultTrackSelector(this);
            // This local hides the trackSelectionParameters field. Only the new selector receives
            // the size cap.
            DefaultTrackSelector.Parameters trackSelectionParameters = trackSelector.getParameters();
            DefaultTrackSelector.Parameters.Builder trackSelectionParametersBuilder = trackSelectionParameters.buildUpon();
            // Caps width at 1279 and height at 719. A 1280x720 rendition fails both limits, so
            // only renditions strictly smaller than that are preferred.
            trackSelectionParametersBuilder.setMaxVideoSize(1279, 719);
            trackSelector.setParameters(trackSelectionParametersBuilder);

            ExoPlayer exoPlayer = new ExoPlayer.Builder(this).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
            player = exoPlayer;

            DataSource.Factory mediaSourceFactory = dataSourceFactory;

            HlsMediaSource.Factory hlsMediaSourceFactory = new HlsMediaSource.Factory(mediaSourceFactory);
            // Lets the HLS source prepare from the master playlist's declared formats without
            // first downloading media chunks, which shortens startup.
            hlsMediaSourceFactory.setAllowChunklessPreparation(true);

            String uri = videoModel.getServerUrl();
            MediaItem mediaItem = MediaItem.fromUri(uri);
            mediaSource = hlsMediaSourceFactory.createMediaSource(mediaItem);

            playerView.setKeepScreenOn(true);
            playerView.requestFocus();
            playerView.setPlayer(exoPlayer);
            // Set before prepare so playback starts on its own once enough is buffered.
            exoPlayer.setPlayWhenReady(true);

            // Replace the current playlist with the single HLS source
            player.setMediaSource(mediaSource);

            exoPlayer.prepare();
            // Right after prepare, no track selection has usually run yet, so the mapped info can
            // be null and the button then starts disabled.
            updateQualityButtonState();
            TextView threeTime = findViewById(R.id.threeTime);
            TextView twoHalfTime = findViewById(R.id.twoHalfTime);
            TextView twoTime = findViewById(R.id.twoTime);
            TextView oneHalfTime = findViewById(R.id.oneHalfTime);
            TextView oneQuaterTime = findViewById(R.id.oneQuaterTime);
            TextView oneTime = findViewById(R.id.oneTime);
            TextView threeXTime = findViewById(R.id.threeXTime);
            TextView halfTime = findViewById(R.id.halfTime);

            // A newly built player runs at speed 1.0, so on this path the oneTime view is the one
            // highlighted. The exact float comparisons only match the eight listed values.
            float speedValue = player.getPlaybackParameters().speed;
            if (speedValue == 3.0f) {
                threeTime.setBackground(getResources().getDrawable(R.drawable.speed_option_selected_bg));
            } else if (speedValue == 2.5f) {
                twoHalfTime.setBackground(getResources().getDrawable(R.drawable.speed_option_selected_bg));
            } else if (speedValue == 2.0f) {
                twoTime.setBackground(getResources().getDrawable(R.drawable.speed_option_selected_bg));
            } else if (speedValue == 1.5f) {
                oneHalfTime.setBackground(getResources().getDrawable(R.drawable.speed_option_selected_bg));
            } else if (speedValue == 1.25f) {
                oneQuaterTime.setBackground(getResources().getDrawable(R.drawable.speed_option_selected_bg));
            } else if (speedValue == 1.0f) {
                oneTime.setBackground(getResources().getDrawable(R.drawable.speed_option_selected_bg));
            } else if (speedValue == 0.75f) {
                threeXTime.setBackground(getResources().getDrawable(R.drawable.speed_option_selected_bg));
            } else if (speedValue == 0.5f) {
                halfTime.setBackground(getResources().getDrawable(R.drawable.speed_option_selected_bg));
            }

            // Every listener gets all eight views so it can reset their backgrounds. Only the
            // final argument changes, 0 through 7 in the order the views are passed.
            threeTime.setOnClickListener(new SpeedClickListener(this, threeTime, twoHalfTime, twoTime, oneHalfTime, oneQuaterTime, oneTime, threeXTime, halfTime, 0));
            twoHalfTime.setOnClickListener(new SpeedClickListener(this, threeTime, twoHalfTime, twoTime, oneHalfTime, oneQuaterTime, oneTime, threeXTime, halfTime, 1));
            twoTime.setOnClickListener(new SpeedClickListener(this, threeTime, twoHalfTime, twoTime, oneHalfTime, oneQuaterTime, oneTime, threeXTime, halfTime, 2));
            oneHalfTime.setOnClickListener(new SpeedClickListener(this, threeTime, twoHalfTime, twoTime, oneHalfTime, oneQuaterTime, oneTime, threeXTime, halfTime, 3));
            oneQuaterTime.setOnClickListener(new SpeedClickListener(this, threeTime, twoHalfTime, twoTime, oneHalfTime, oneQuaterTime, oneTime, threeXTime, halfTime, 4));
            oneTime.setOnClickListener(new SpeedClickListener(this, threeTime, twoHalfTime, twoTime, oneHalfTime, oneQuaterTime, oneTime, threeXTime, halfTime, 5));
            threeXTime.setOnClickListener(new SpeedClickListener(this, threeTime, twoHalfTime, twoTime, oneHalfTime, oneQuaterTime, oneTime, threeXTime, halfTime, 6));
            halfTime.setOnClickListener(new SpeedClickListener(this, threeTime, twoHalfTime, twoTime, oneHalfTime, oneQuaterTime, oneTime, threeXTime, halfTime, 7));

            exoPlayer.addListener(new PlayerEventListener(this));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Playback is stopped before the position is read in the next block. The stopped player
        // still reports its last position.
        if (player != null) {
            player.setPlayWhenReady(false);
            // Stop playback
            player.stop();
            playerView.clearFocus();
        }
        if (player != null) {
            // Read before release, because a released player can no longer be queried.
            resumePositionMs = player.getCurrentPosition();
            // Release the player and everything it holds
            player.release();
            // Clearing these references lets the released player and source be garbage-collected
            // with the activity. The later null checks on player in other callbacks depend on it.
            player = null;
            mediaSource = null;
            trackSelector = null;
            if (handler != null) {
                handler.removeCallbacks(heartbeatTask);
            }
            if (trackSelector != null) {
                trackSelectionParameters = trackSelector.getParameters();
            }
        }
        // Pairs with the registration in onCreate. Unregistering a receiver that was never
        // registered would throw.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        long durationMs = System.currentTimeMillis();
        long totalDurationMs = totalWatchedMillis;

        // Adds the span since the last onResume to the running total. For example, with 180000 ms
        // already counted and a 120000 ms span, the total becomes 300000 ms, which saves as 5
        // minutes.
        totalWatchedMillis = (durationMs + totalDurationMs) - sessionStartMillis;
        // Truncates toward zero, so a total under 60 s gives 0 and nothing is saved.
        long durationMinutes = TimeUnit.MILLISECONDS.toMinutes(totalWatchedMillis);
        // The returned string must be all digits, or parseLong throws. The value is then used as
        // epoch milliseconds for the Date objects below.
        long date = Long.parseLong(Event.getCurrentTime(this));

        // Both ids set gives a full log carrying the paid flag. Both null gives a log with only
        // video id, duration and date, which onCreate sends to OtherVideos. If only one id is set,
        // neither branch runs and the previous log stays.
        if (durationMinutes > 0 && date > 0 && videoModel.getClassId() != null && videoModel.getSubjectId() != null) {
            VideoWatchLog videoWatchLog = new VideoWatchLog();
            videoWatchLog.setClassId(videoModel.getClassId());
            videoWatchLog.setSubjectId(videoModel.getSubjectId());
            videoWatchLog.setVideoId(videoModel.getVideoId());
            videoWatchLog.setDuration(durationMinutes);
            videoWatchLog.setDay(new SimpleDateFormat("d", Locale.US).format(new Date(date)));
            videoWatchLog.setMonth(new SimpleDateFormat("MMM", Locale.US).format(new Date(date)));
            videoWatchLog.setYear(new SimpleDateFormat("yyyy", Locale.US).format(new Date(date)));
            videoWatchLog.setPaid(paid);
            // apply() writes asynchronously. This overwrites any earlier log, so the stored value
            // is always the latest total for this instance.
            prefs.edit().putString("watchedVideoModel", new Gson().toJson(videoWatchLog)).apply();
        } else if (durationMinutes > 0 && date > 0 && videoModel.getClassId() == null && videoModel.getSubjectId() == null) {
            VideoWatchLog videoWatchLog = new VideoWatchLog();
            videoWatchLog.setVideoId(videoModel.getVideoId());
            videoWatchLog.setDuration(durationMinutes);
            videoWatchLog.setDay(new SimpleDateFormat("d", Locale.US).format(new Date(date)));
            videoWatchLog.setMonth(new SimpleDateFormat("MMM", Locale.US).format(new Date(date)));
            videoWatchLog.setYear(new SimpleDateFormat("yyyy", Locale.US).format(new Date(date)));
            prefs.edit().putString("watchedVideoModel", new Gson().toJson(videoWatchLog)).apply();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A zero position means nothing was recorded, so playback keeps its current position.
        if (player != null && resumePositionMs != 0L) {
            player.seekTo(player.getCurrentWindowIndex(), resumePositionMs);
        }

        // Stamped on every resume, including the first, so the next onPause measures only this
        // visible span.
        sessionStartMillis = System.currentTimeMillis();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // Takes the live selector's parameters so any quality change survives recreation. If no
        // player was built, the field keeps what onCreate set.
        if (trackSelector != null) {
            trackSelectionParameters = trackSelector.getParameters();
        }

        // A null bundle is stored when no parameters exist, and onCreate then reads null from the
        // saved state.
        bundle.putBundle("TRACK_SELECTION_PARAMETER", trackSelectionParameters != null ? trackSelectionParameters.toBundle() : null);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (player != null) {
            // Pausing again here covers the case where playback was resumed between onPause and
            // onStop. The player keeps its position and buffers.
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Enables the quality button only when some renderer of type 2, the ExoPlayer video track
     * type, has at least one track group. Without a player, or before any selection has been made,
     * the button is disabled.
     */
    public final void updateQualityButtonState() {
        boolean isVideoEnabled = false;

        if (player != null) {
            // Only non-null when player is non-null, because both are created together in
            // onCreate.
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                    if (mappedTrackInfo.getTrackGroups(i).length != 0 && mappedTrackInfo.getRendererType(i) == 2) {
                        isVideoEnabled = true;
                    }
                }
            }

            if (isVideoEnabled) {
                qualityButton.setEnabled(true);
                // Returns early so the disable call below runs only when no video tracks were
                // found.
                return;
            }
        }

        qualityButton.setEnabled(false);
    }

    /**
     * Assumes a player exists, which only holds when serverUrl was present in onCreate. The speed
     * applies immediately to ongoing playback.
     */
    public final void setPlaybackSpeed(float speed) {
        player.setPlaybackSpeed(speed);
    }
}
