package com.quanetix.brateria.player;

import analytics.AnalyticsCollector;
import analytics.EventInvoker;
import analytics.EventTime;

import app.adapter.DataSourceFactory;
import app.adapter.PayloadHolder;

import app.bridge.TypedWrapper;

import app.callbacks.ActionReceiver;
import app.callbacks.ClickHandler2;
import app.callbacks.CompatUtils;
import app.callbacks.DeferredTask;

import app.brateria.listeners.OtherVideoTimeHandler;
import app.brateria.listeners.PdfDownloader;
import app.brateria.listeners.PlayerEventListener;
import app.brateria.listeners.SpeedClickListener;
import app.brateria.listeners.TaskRunnable;
import app.brateria.listeners.WatchDurationHandler;
import app.brateria.listeners.WatchHistoryHandler;
import app.brateria.listeners.WatchProgressHandler;
import app.brateria.listeners.WatchTimeHandler;
import app.brateria.listeners.WatchTimeSyncHandler;

import app.model.VideoModel;
import app.model.VideoWatchLog;

import clock.Event;

import core.BufferLoadControl;
import core.ClippingConfig;
import core.LibraryInfo;
import core.LiveConfig;
import core.MainThreadPoster;
import core.MediaDetails;
import core.MediaEntry;
import core.MediaEntryBuilder;
import core.MediaLocation;
import core.MediaSourceHolder;
import core.MediaSourceInfo;
import core.PlaybackInfo;
import core.PlaybackSpeed;
import core.PlaybackState;
import core.PlayerBuilder;
import core.PlayerListener;
import core.PlayerState;
import core.PlaylistUpdate;
import core.ProgressHolder;
import core.SeekPositionException;
import core.SinglePeriodTimeline;
import core.TimeConversion;

import data.CouponRepository;

import drm.DrmDefaults;

import functions.Consumer;

import hls.AccountContext;

import playlist.Extractor;
import playlist.PlaylistTracker;

import source.BaseSource;
import source.ProviderKey;
import source.ShuffleOrder;
import source.SourceTimeline;

import text.StringBuilders;

import trackselection.FilterCallbackHolder;
import trackselection.FilterCounts;
import trackselection.FilterSource;
import trackselection.FilterState;

import ui.HostActivity;

import upstream.Allocator;
import upstream.HandlerListener;

import util.Assertions;
import util.DeviceInfo;
import util.FlagSet;
import util.HandlerWrapper;
import util.ListenerHolder;
import util.ListenerSet;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetix.brateria.R;
import com.google.android.exoplayer2.source.hls.HlsMediaSource$Factory;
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
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

/**
 * Full-screen HLS player for a single video. It also uploads the watch time saved by the previous
 * session and saves a new watch-time record on each pause. The player and its helpers exist only
 * between onCreate and onDestroy. After onDestroy, player, mediaSource and trackSelector are null.
 */
public class VideoPlayerActivity extends HostActivity {

    public static final int DEFAULT_ZERO = 0;
    public FilterCallbackHolder trackSelector;
    public FilterSource trackSelectionParameters;
    public TextView statusText;
    public PlayerState player;
    public ImageView qualityButton;
    public PlayerView playerView;
    public boolean hasLoaded;
    public DataSourceFactory dataSourceFactory;
    public SharedPreferences prefs;
    public long resumePositionMs = 0L;
    public VideoModel videoModel;
    public AccountContext mediaSource;
    public final Handler handler = new Handler();
    public long sessionStartMillis;
    /**
     * This is a running total across all pauses of this activity instance. It is never reset, so
     * each saved record carries the total so far, not just the last stretch.
     */
    public long totalWatchedMillis = 0L;
    public boolean paid;
    public DeferredTask heartbeatTask;
    public DatabaseReference databaseRef;
    /**
     * This is read once, when the activity is built. The upload code in onCreate calls getUid() on
     * it without a null check, so a signed-in user is assumed.
     */
    public final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(2131558500);

        prefs = getSharedPreferences("com.quanetix.brateria", MODE_PRIVATE);
        databaseRef = FirebaseDatabase.getInstance().getReference();

        paid = getIntent().getBooleanExtra("paid", false);
        videoModel = (VideoModel) getIntent().getSerializableExtra("videoModel");

        String watchedJson = prefs.getString("watchedVideoModel", null);
        VideoWatchLog watchedVideo = (VideoWatchLog) new Gson().b(VideoWatchLog.class, watchedJson);

        // This uploads the record saved by the last onPause. A record with no videoId is ignored.
        // Subject videos feed four aggregates and other videos feed two. The paid flag only picks
        // the "Paid" or "Free" subtree.
        if (watchedVideo != null && watchedVideo.getVideoId() != null) {
            if (watchedVideo.getSubjectId() != null) {
                if (watchedVideo.isPaid()) {
                    // The DayWise key order is class, subject, year, month, day. The other subject
                    // aggregates start with year instead.
                    CouponRepository.subPath(
                                    CouponRepository.pathOf(databaseRef, "Data", "Analytics", "EngagementTime", "Paid"),
                                    "SubjectVideos", "AllUsers", "DayWise"
                            ).child(watchedVideo.getClassId())
                            .child(watchedVideo.getSubjectId())
                            .child(watchedVideo.getYear())
                            .child(watchedVideo.getMonth())
                            .child(watchedVideo.getDay())
                            .runTransaction(new WatchTimeHandler(this, watchedVideo));
                } else {
                    CouponRepository.subPath(
                                    CouponRepository.pathOf(databaseRef, "Data", "Analytics", "EngagementTime", "Free"),
                                    "SubjectVideos", "AllUsers", "DayWise"
                            ).child(watchedVideo.getClassId())
                            .child(watchedVideo.getSubjectId())
                            .child(watchedVideo.getYear())
                            .child(watchedVideo.getMonth())
                            .child(watchedVideo.getDay())
                            .runTransaction(new WatchTimeHandler(this, watchedVideo));
                }

                if (watchedVideo.isPaid()) {
                    CouponRepository.pathOf(databaseRef, "Data", "Analytics", "EngagementTime", "Paid")
                            .child("SubjectVideos")
                            .child("VideoWise")
                            .child(watchedVideo.getYear())
                            .child(watchedVideo.getClassId())
                            .child(watchedVideo.getSubjectId())
                            .child(watchedVideo.getVideoId())
                            .runTransaction(new WatchTimeSyncHandler(this, watchedVideo));
                } else {
                    CouponRepository.pathOf(databaseRef, "Data", "Analytics", "EngagementTime", "Free")
                            .child("SubjectVideos")
                            .child("VideoWise")
                            .child(watchedVideo.getYear())
                            .child(watchedVideo.getClassId())
                            .child(watchedVideo.getSubjectId())
                            .child(watchedVideo.getVideoId())
                            .runTransaction(new WatchTimeSyncHandler(this, watchedVideo));
                }

                if (watchedVideo.isPaid()) {
                    CouponRepository.pathOf(databaseRef, "Data", "Analytics", "EngagementTime", "Paid").child("SubjectVideos").child("UserWise").child(watchedVideo.getYear()).child(watchedVideo.getClassId()).child(watchedVideo.getSubjectId()).child(currentUser.getUid()).child(watchedVideo.getVideoId()).runTransaction(new WatchProgressHandler(this, watchedVideo));
                } else {
                    CouponRepository.pathOf(databaseRef, "Data", "Analytics", "EngagementTime", "Free").child("SubjectVideos").child("UserWise").child(watchedVideo.getYear()).child(watchedVideo.getClassId()).child(watchedVideo.getSubjectId()).child(currentUser.getUid()).child(watchedVideo.getVideoId()).runTransaction(new WatchProgressHandler(this, watchedVideo));
                }

                if (watchedVideo.isPaid()) {
                    CouponRepository.pathOf(databaseRef, "Data", "Analytics", "EngagementTime", "Paid").child("SubjectVideos").child("UserWiseTotal").child(watchedVideo.getYear()).child(watchedVideo.getClassId()).child(watchedVideo.getSubjectId()).child(currentUser.getUid()).runTransaction(new WatchHistoryHandler(this, watchedVideo));
                } else {
                    CouponRepository.pathOf(databaseRef, "Data", "Analytics", "EngagementTime", "Free").child("SubjectVideos").child("UserWiseTotal").child(watchedVideo.getYear()).child(watchedVideo.getClassId()).child(watchedVideo.getSubjectId()).child(currentUser.getUid()).runTransaction(new WatchHistoryHandler(this, watchedVideo));
                }
            } else {
                // With no subjectId, the time goes under OtherVideos. It is keyed by year and
                // video, and by year, user and video.
                CouponRepository.pathOf(databaseRef, "Data", "Analytics", "EngagementTime", "OtherVideos").child("VideoWise").child(watchedVideo.getYear()).child(watchedVideo.getVideoId()).runTransaction(new OtherVideoTimeHandler(this, watchedVideo));
                CouponRepository.pathOf(databaseRef, "Data", "Analytics", "EngagementTime", "OtherVideos").child("UserWise").child(watchedVideo.getYear()).child(currentUser.getUid()).child(watchedVideo.getVideoId()).runTransaction(new WatchDurationHandler(this, watchedVideo));
            }
        }

        Context applicationContext = getApplicationContext();
        // This is a double-checked lazy singleton. It is built with the application context so it
        // does not keep this activity alive.
        if (PdfDownloader.instance == null) {
            synchronized (PdfDownloader.class) {
                if (PdfDownloader.instance == null) {
                    PdfDownloader.instance = new PdfDownloader(applicationContext);
                }
            }
        }
        dataSourceFactory = PdfDownloader.instance.createCache();

        playerView = findViewById(R.id.player_view);
        statusText = findViewById(R.id.player_status);
        qualityButton = findViewById(R.id.qualityButton);

        // Track parameters saved by onSaveInstanceState are restored here. Otherwise the selector
        // defaults are used.
        if (savedInstanceState != null) {
            trackSelectionParameters = savedInstanceState.getParcelable("TRACK_SELECTION_PARAMETER");
        } else {
            trackSelectionParameters = (FilterSource) new FilterCallbackHolder(this).parametersReference.get();
        }

        databaseRef.child("Others").child("VideoPlayer").addListenerForSingleValueEvent(new TypedWrapper(this, 8));

        heartbeatTask = new DeferredTask(this, 11);
        new Thread(heartbeatTask).start();

        ActionReceiver receiver = new ActionReceiver(this, 3);
        // Android 13 added export flags for runtime receivers. From that level, registration goes
        // through the helper.
        if (Build.VERSION.SDK_INT >= 33) {
            CompatUtils.registerVideoPlayerReceiver(this, receiver, new IntentFilter("Finish"));
        } else {
            registerReceiver(receiver, new IntentFilter("Finish"));
        }

        qualityButton.setOnClickListener(new ClickHandler2(this, 4));
        if (player == null) {
            // These checks must match the constructor arguments below. Each buffer must be at
            // least 0, min (16384 ms) must cover both playback thresholds (200 and 400 ms), and
            // max (18432 ms) must be at least min. Change a value in both places.
            BufferLoadControl.checkAtLeast("bufferForPlaybackMs", 200, 0, "0");
            BufferLoadControl.checkAtLeast("bufferForPlaybackAfterRebufferMs", 400, 0, "0");

            BufferLoadControl.checkAtLeast("minBufferMs", 16384, 200, "bufferForPlaybackMs");
            BufferLoadControl.checkAtLeast("minBufferMs", 16384, 400, "bufferForPlaybackAfterRebufferMs");
            BufferLoadControl.checkAtLeast("maxBufferMs", 18432, 16384, "minBufferMs");

            BufferLoadControl loadControl = new BufferLoadControl(new Allocator(), 16384, 18432, 200, 400);

            trackSelector = new FilterCallbackHolder(this);
            FilterSource trackSelectionParameters = (FilterSource) trackSelector.parametersReference.get();
            FilterState trackSelectionParametersBuilder = new FilterState(trackSelectionParameters);
            // Tracks wider than 1279 or taller than 719 are over the limit, so a 1280x720
            // rendition does not qualify.
            trackSelectionParametersBuilder.maxVideoWidth = 1279;
            trackSelectionParametersBuilder.maxVideoHeight = 719;
            trackSelector.setParameters(trackSelectionParametersBuilder);

            PlayerBuilder playerBuilder = new PlayerBuilder(this);
            FilterCallbackHolder filterCallbackHolder = trackSelector;
            // The builder is single-use. Every setter checks that build has not run, and
            // buildCalled is set just before the player is made.
            Assertions.checkState(!playerBuilder.buildCalled);
            playerBuilder.trackSelector = filterCallbackHolder;
            Assertions.checkState(!playerBuilder.buildCalled);
            playerBuilder.loadControl = loadControl;
            Assertions.checkState(!playerBuilder.buildCalled);
            playerBuilder.buildCalled = true;
            PlayerState exoPlayer = new PlayerState(playerBuilder);
            player = exoPlayer;

            DataSourceFactory mediaSourceFactory = dataSourceFactory;

            HlsMediaSource$Factory hlsMediaSourceFactory = new HlsMediaSource$Factory(mediaSourceFactory);
            hlsMediaSourceFactory.h = true;

            String uri = videoModel.getServerUrl();
            Collections.emptyList();
            Collections.emptyMap();
            List emptyList = Collections.emptyList();
            List emptyList2 = Collections.emptyList();

            // A null server URL gives a null hlsUri. The getClass() call below then throws
            // NullPointerException before any stream-key lookup.
            Uri parsedUri = uri == null ? null : Uri.parse(uri);
            MediaLocation hlsUri = parsedUri != null ? new MediaLocation(parsedUri, null, null, emptyList, emptyList2) : null;
            MediaEntry mediaItem = new MediaEntry("", new ClippingConfig(Long.MIN_VALUE), hlsUri,
                    new LiveConfig(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38f, -3.4028235E38f),
                    MediaDetails.empty);
            hlsUri.getClass();

            Extractor extractor = hlsMediaSourceFactory.c;
            // The item's own stream keys win. Without them, the factory's list is used, and a
            // non-empty list wraps the playlist extractor.
            List streamKeys = hlsUri.streamKeys.isEmpty() ? hlsMediaSourceFactory.j : hlsUri.streamKeys;
            if (!streamKeys.isEmpty()) {
                extractor = new PayloadHolder(19, extractor, streamKeys);
            }
            // The factory's keys are copied into the media item as an unmodifiable list. Later
            // changes to the factory list do not reach it.
            if (hlsUri.streamKeys.isEmpty() && !streamKeys.isEmpty()) {
                MediaEntryBuilder buffer = mediaItem.buildUpon();
                buffer.streamKeys = !streamKeys.isEmpty() ? Collections.unmodifiableList(new ArrayList(streamKeys)) : Collections.emptyList();
                mediaItem = buffer.build();
            }

            mediaSource = new AccountContext(mediaItem,
                    hlsMediaSourceFactory.a,
                    hlsMediaSourceFactory.b,
                    hlsMediaSourceFactory.e,
                    DrmDefaults.unsupportedManager,
                    hlsMediaSourceFactory.g,
                    new PlaylistTracker(hlsMediaSourceFactory.a, hlsMediaSourceFactory.g, extractor),
                    hlsMediaSourceFactory.k,
                    hlsMediaSourceFactory.h,
                    hlsMediaSourceFactory.i
            );

            playerView.setKeepScreenOn(true);
            playerView.requestFocus();
            playerView.setPlayer(exoPlayer);
            exoPlayer.setPlayWhenReady(true);

            // Replace the current playlist with the single HLS source
            PlayerState sourcePlayer = player;
            AccountContext source = mediaSource;
            sourcePlayer.verifyApplicationThread();
            PlaybackState playbackState = sourcePlayer.impl;
            List sources = Collections.singletonList(source);
            playbackState.currentWindowIndex();
            playbackState.getCurrentPosition();
            playbackState.pendingOperationAcks++;
            ArrayList holders = playbackState.mediaSourceHolders;
            // Clearing first means the new source lands at index 0 and nothing from an earlier
            // playlist remains.
            if (!holders.isEmpty()) {
                playbackState.removeMediaSourceHolders(holders.size());
            }
            ArrayList newHolders = new ArrayList<>();
            for (int i = 0; i < sources.size(); i++) {
                BaseSource baseSource = (BaseSource) sources.get(i);
                boolean lazyPreparation = playbackState.useLazyPreparation;
                MediaSourceHolder holder = new MediaSourceHolder(baseSource, lazyPreparation);
                newHolders.add(holder);
                Object uid = holder.uid;
                SourceTimeline timeline = holder.source.timeline;
                holders.add(i, new MediaSourceInfo(uid, timeline));
            }
            // The shuffle order must grow by exactly the number of inserted holders, or it would
            // not line up with the holder list.
            ShuffleOrder shuffleOrder = playbackState.shuffleOrder = playbackState.shuffleOrder.withInserted(newHolders.size());
            ArrayList currentHolders = playbackState.mediaSourceHolders;
            SinglePeriodTimeline playlistTimeline = new SinglePeriodTimeline(currentHolders, shuffleOrder);
            if (!playlistTimeline.isEmpty() && -1 >= playlistTimeline.windowCount) {
                throw new SeekPositionException();
            }
            int startWindowIndex = playlistTimeline.getFirstWindowIndex(playbackState.shuffleModeEnabled);
            PlaybackInfo maskedInfo = playbackState.maskTimelineAndPosition(playbackState.playbackInfo, playlistTimeline,
                    playbackState.maskedPeriodPosition(playlistTimeline, startWindowIndex, -9223372036854775807L));
            // The masked state is kept when there is no start window or when it is 1. Otherwise it
            // becomes 2 when the start window is inside a non-empty timeline, and 4 when it is
            // not.
            int state = maskedInfo.state;
            if (startWindowIndex != -1 && state != 1) {
                if (!playlistTimeline.isEmpty() && startWindowIndex < playlistTimeline.windowCount) {
                    state = 2;
                } else {
                    state = 4;
                }
            }
            PlaybackInfo newInfo = maskedInfo.copyWithPlaybackState(state);
            long startPositionUs = TimeConversion.msToUs(-9223372036854775807L);
            ShuffleOrder currentShuffleOrder = playbackState.shuffleOrder;
            playbackState.internalPlayer.handler.obtainMessage(17,
                    new PlaylistUpdate(newHolders, currentShuffleOrder, startWindowIndex, startPositionUs)).sendToTarget();
            // A period change is flagged only when the period uid differs and the old timeline was
            // not empty.
            playbackState.updatePlaybackInfo(newInfo, 0, 1, false,
                    !playbackState.playbackInfo.periodId.periodUid.equals(newInfo.periodId.periodUid)
                            && !playbackState.playbackInfo.timeline.isEmpty(),
                    4, playbackState.getCurrentPositionUs(newInfo), -1);

            // prepare comes after the source is set, so loading starts with the new playlist.
            exoPlayer.prepare();
            // The button stays disabled until the track selector has mapped track info with a
            // renderer of type 2 that has tracks.
            updateQualityButtonState();
            TextView threeTime = (TextView) findViewById(R.id.threeTime);
            TextView twoHalfTime = (TextView) findViewById(R.id.twoHalfTime);
            TextView twoTime = (TextView) findViewById(R.id.twoTime);
            TextView oneHalfTime = (TextView) findViewById(R.id.oneHalfTime);
            TextView oneQuaterTime = (TextView) findViewById(R.id.oneQuaterTime);
            TextView oneTime = (TextView) findViewById(R.id.oneTime);
            TextView threeXTime = (TextView) findViewById(R.id.threeXTime);
            TextView halfTime = (TextView) findViewById(R.id.halfTime);

            // Exact float comparison works here because every listed speed can be stored exactly
            // in binary. A speed not in the list leaves no button highlighted.
            float speedValue = player.getPlaybackParameters().speed;
            if (speedValue == 3.0f) {
                threeTime.setBackground(getResources().getDrawable(2131231139));
            } else if (speedValue == 2.5f) {
                twoHalfTime.setBackground(getResources().getDrawable(2131231139));
            } else if (speedValue == 2.0f) {
                twoTime.setBackground(getResources().getDrawable(2131231139));
            } else if (speedValue == 1.5f) {
                oneHalfTime.setBackground(getResources().getDrawable(2131231139));
            } else if (speedValue == 1.25f) {
                oneQuaterTime.setBackground(getResources().getDrawable(2131231139));
            } else if (speedValue == 1.0f) {
                oneTime.setBackground(getResources().getDrawable(2131231139));
            } else if (speedValue == 0.75f) {
                // threeXTime is the 0.75 button.
                threeXTime.setBackground(getResources().getDrawable(2131231139));
            } else if (speedValue == 0.5f) {
                halfTime.setBackground(getResources().getDrawable(2131231139));
            }

            // The index argument runs 0 to 7 in the same order as the highlight chain above, from
            // 3.0 down to 0.5.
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
        // Playback is stopped before release. Both blocks check player because release sets it to
        // null.
        if (player != null) {
            player.setPlayWhenReady(false);
            // Stop playback
            PlayerState stoppingPlayer = player;
            stoppingPlayer.verifyApplicationThread();
            boolean playWhenReady = stoppingPlayer.getPlayWhenReady();
            stoppingPlayer.audioFocusManager.updateAudioFocus(1, playWhenReady);
            stoppingPlayer.impl.stopInternal(true, null);
            stoppingPlayer.currentCues = Collections.emptyList();
            playerView.clearFocus();
        }
        if (player != null) {
            // The position must be read before release, because the player is gone afterwards.
            resumePositionMs = player.getCurrentPosition();
            // Release the player and everything it holds
            PlayerState releasingPlayer = player;
            releasingPlayer.verifyApplicationThread();
            // An audio track held by the player is released here only below API 21.
            if (DeviceInfo.sdkInt < 21) {
                AudioTrack track = releasingPlayer.audioTrack;
                if (track != null) {
                    track.release();
                    releasingPlayer.audioTrack = null;
                }
            }
            releasingPlayer.noisyReceiver.release();
            MainThreadPoster volumeManager = releasingPlayer.streamVolumeManager;
            ActionReceiver volumeReceiver = volumeManager.receiver;
            if (volumeReceiver != null) {
                // Unregistering a receiver that is not registered throws IllegalArgumentException.
                // That is caught and logged so the teardown can finish.
                try {
                    volumeManager.context.unregisterReceiver(volumeReceiver);
                } catch (RuntimeException e) {
                    Assertions.logWarning(e, "StreamVolumeManager", "Error unregistering stream volume receiver");
                }
                volumeManager.receiver = null;
            }
            ProgressHolder audioFocusManager = releasingPlayer.audioFocusManager;
            audioFocusManager.playerControl = null;
            audioFocusManager.abandonFocus();
            PlaybackState playbackState = releasingPlayer.impl;
            String hash = Integer.toHexString(System.identityHashCode(playbackState));
            String deviceInfo = DeviceInfo.description;
            HashSet registeredModules = LibraryInfo.registeredModules;
            String modules;
            synchronized (LibraryInfo.class) {
                modules = LibraryInfo.registeredModulesString;
            }
            Log.i("ExoPlayerImpl",
                    StringBuilders.builderOf("Release ",
                                    StringBuilders.addLength(StringBuilders.addLength(StringBuilders.addLength(36, hash), deviceInfo), modules),
                                    hash, " [ExoPlayerLib/2.15.1] [", deviceInfo)
                            .append("] [").append(modules).append("]").toString());
            // If the internal player does not confirm release, an error event is queued and
            // flushed to listeners before they are dropped.
            if (!playbackState.internalPlayer.release()) {
                ListenerSet listeners = playbackState.listeners;
                listeners.queueEvent(11, new Consumer(25));
                listeners.flushEvents();
            }
            ListenerSet listenerSet = playbackState.listeners;
            CopyOnWriteArraySet listenerHolders = listenerSet.holders;
            // Each holder is marked released before the set is cleared. Holders that still owe an
            // iteration-finished event get it with their accumulated flags.
            for (ListenerHolder holder : (CopyOnWriteArraySet<ListenerHolder>) listenerHolders) {
                holder.released = true;
                if (holder.needsIterationFinishedEvent) {
                    FlagSet flags = holder.flagsBuilder.build();
                    PlayerListener listener = holder.listener;
                    listenerSet.iterationFinishedEvent.invoke(listener, flags);
                }
            }
            listenerHolders.clear();
            listenerSet.released = true;
            playbackState.updateHandler.handler.removeCallbacksAndMessages(null);
            AnalyticsCollector collector = playbackState.analyticsCollector;
            if (collector != null) {
                CopyOnWriteArrayList handlers = (CopyOnWriteArrayList) playbackState.bandwidthMeter.eventDispatcher.handlers;
                // Only this collector's entries are removed. CopyOnWriteArrayList allows removal
                // during the loop without ConcurrentModificationException.
                for (HandlerListener entry : (CopyOnWriteArrayList<HandlerListener>) handlers) {
                    if (entry.listener == collector) {
                        entry.released = true;
                        handlers.remove(entry);
                    }
                }
            }
            // The stored info is reset so the loading period equals the playing period, with
            // nothing buffered past the current position.
            PlaybackInfo releasedInfo = playbackState.playbackInfo.copyWithPlaybackState(1);
            playbackState.playbackInfo = releasedInfo;
            PlaybackInfo resetInfo = releasedInfo.copyWithLoadingPeriodId(releasedInfo.periodId);
            playbackState.playbackInfo = resetInfo;
            resetInfo.bufferedPositionUs = resetInfo.positionUs;
            playbackState.playbackInfo.totalBufferedDurationUs = 0L;
            AnalyticsCollector analytics = releasingPlayer.analyticsCollector;
            EventTime eventTime = analytics.generateCurrentEventTime();
            analytics.eventTimes.put(1036, eventTime);
            analytics.sendEvent(eventTime, 1036, new EventInvoker(6));
            HandlerWrapper analyticsHandler = analytics.handler;
            // checkNotNull throws if the analytics handler was never set. The release task then
            // runs on that handler's thread.
            Assertions.checkNotNull(analyticsHandler);
            TaskRunnable releaseTask = new TaskRunnable(analytics, 24);
            analyticsHandler.handler.post(releaseTask);
            releasingPlayer.removeSurfaceCallbacks();
            // Only a surface the player created itself is released here.
            Surface surface = releasingPlayer.ownedSurface;
            if (surface != null) {
                surface.release();
                releasingPlayer.ownedSurface = null;
            }
            releasingPlayer.currentCues = Collections.emptyList();
            player = null;
            mediaSource = null;
            trackSelector = null;
            if (handler != null) {
                handler.removeCallbacks(heartbeatTask);
            }
            if (trackSelector != null) {
                trackSelectionParameters = (FilterSource) trackSelector.parametersReference.get();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        // onPause pauses playback and records watch time in the same step.
        long durationMs = System.currentTimeMillis();
        long totalDurationMs = totalWatchedMillis;

        // This adds the stretch since the last onResume to the running total. Example: total
        // 60000, sessionStartMillis 1000000, now 1120000 gives 60000 + 120000 = 180000 ms.
        totalWatchedMillis = (durationMs + totalDurationMs) - sessionStartMillis;
        // toMinutes truncates, so 119999 ms counts as 1 minute. Anything under 60000 ms gives 0,
        // and then no record is written.
        long durationMinutes = TimeUnit.MILLISECONDS.toMinutes(totalWatchedMillis);
        // Long.parseLong throws NumberFormatException if the returned text is not a plain number.
        // The value is then used as epoch milliseconds.
        long date = Long.parseLong(Event.getCurrentTime(this));

        // A record is written only when classId and subjectId are both set, or both null. If just
        // one of them is null, nothing is saved. Each write replaces the single
        // "watchedVideoModel" entry that onCreate uploads next time.
        if (durationMinutes > 0 && date > 0 && videoModel.getClassId() != null && videoModel.getSubjectId() != null) {
            VideoWatchLog videoWatchLog = new VideoWatchLog();
            videoWatchLog.setClassId(videoModel.getClassId());
            videoWatchLog.setSubjectId(videoModel.getSubjectId());
            videoWatchLog.setVideoId(videoModel.getVideoId());
            videoWatchLog.setDuration(durationMinutes);
            // These strings become database path keys. "d" has no leading zero and "MMM" is a
            // Locale.US month abbreviation (for example "7" and "Mar"). Changing either pattern
            // splits the existing day-wise buckets.
            videoWatchLog.setDay(new SimpleDateFormat("d", Locale.US).format(new Date(date)));
            videoWatchLog.setMonth(new SimpleDateFormat("MMM", Locale.US).format(new Date(date)));
            videoWatchLog.setYear(new SimpleDateFormat("yyyy", Locale.US).format(new Date(date)));
            videoWatchLog.setPaid(paid);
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

        if (player != null && resumePositionMs != 0L) {
            player.seekTo(player.getCurrentWindowIndex(), resumePositionMs);
        }

        // This runs after every onCreate and every return from pause, so onPause always measures
        // from the latest resume.
        sessionStartMillis = System.currentTimeMillis();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // The selector's current parameters are read so the saved state includes any changes made
        // since onCreate.
        if (trackSelector != null) {
            trackSelectionParameters = (FilterSource) trackSelector.parametersReference.get();
        }

        bundle.putParcelable("TRACK_SELECTION_PARAMETER", trackSelectionParameters);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * The quality button is enabled only when a player exists and some renderer of type 2 has at
     * least one track group. In every other case, including no mapped info yet, it is disabled.
     */
    public final void updateQualityButtonState() {
        boolean isVideoEnabled = false;

        if (player != null) {
            FilterCounts mappedTrackInfo = (FilterCounts) trackSelector.mappedTrackInfo;
            if (mappedTrackInfo != null) {
                for (int i = 0; i < mappedTrackInfo.rendererCount; i++) {
                    if (((ProviderKey[]) mappedTrackInfo.trackGroups)[i].length != 0 && ((int[]) mappedTrackInfo.rendererTrackTypes)[i] == 2) {
                        isVideoEnabled = true;
                    }
                }
            }

            if (isVideoEnabled) {
                qualityButton.setEnabled(true);
                return;
            }
        }

        qualityButton.setEnabled(false);
    }

    /**
     * This needs a live player and must be called on the application thread, so not after
     * onDestroy. An unchanged speed returns early, so no message is posted and no acknowledgement
     * is counted.
     */
    public final void setPlaybackSpeed(float speed) {
        PlaybackSpeed playbackParams = new PlaybackSpeed(speed);
        PlayerState player = this.player;
        player.verifyApplicationThread();
        PlaybackState playbackState = player.impl;
        if (!playbackState.playbackInfo.playbackParameters.equals(playbackParams)) {
            PlaybackInfo playbackInfo = playbackState.playbackInfo.copyWithPlaybackParameters(playbackParams);
            // The counter goes up once for the single message posted next, like the playlist
            // update in onCreate.
            playbackState.pendingOperationAcks++;
            playbackState.internalPlayer.handler.obtainMessage(4, playbackParams).sendToTarget();
            playbackState.updatePlaybackInfo(playbackInfo, 0, 1, false, false, 5, -9223372036854775807L, -1);
        }
    }
}
