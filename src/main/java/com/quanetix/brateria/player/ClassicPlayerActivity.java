/*
 * Plays one YouTube video full screen and in landscape, using a chromeless player driven by the
 * activity's own controls. onCreate reads the API key and a VideoModel from the intent, takes the
 * video id out of the model's URL, wires the seek bar and four click listeners, and registers a
 * receiver for the "Finish" action. onPlayerReady stores the player, loads the video unless the
 * player was restored, and starts a DeferredTask on a new thread. It reads videoId, seekBar and
 * loadingView, which onCreate assigns after initialize is called, so it relies on the ready
 * callback arriving after onCreate returns.
 */
package com.quanetix.brateria.player;

import app.callbacks.DeferredTask;
import app.callbacks.CompatUtils;
import app.callbacks.ActionReceiver;

import app.model.VideoModel;

import events.PlayerStateCallback;

import com.google.android.youtube.player.YouTubePlayer;

import base.BasePlayerActivity;
import base.PlaybackActions;

import adapter.PlayerCallback;

import app.brateria.listeners.PlayerSeekBarListener;
import app.brateria.listeners.PlayerControlClickListener;

import com.quanetix.brateria.R;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubePlayerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClassicPlayerActivity extends BasePlayerActivity implements PlaybackActions {
    public String videoId, apiKey;
    public SeekBar seekBar;
    public ImageButton playPauseButton;
    public TextView titleView;
    public View loadingView;
    /**
     * Built in onPlayerReady and run on its own Thread; onDestroy passes it to
     * handler.removeCallbacks.
     */
    public DeferredTask progressRunnable;
    public YouTubePlayer player;
    public ActionReceiver finishReceiver;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread.
     */
    public final Handler handler = new Handler();

    @Override
    public final void onPlayerReady(YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Without a player there is nothing to configure, so the fields stay as onCreate left
        // them.
        if(youTubePlayer == null) return;

        player = youTubePlayer;

        // A restored player already holds its video, so only a fresh player is told to load
        // videoId.
        if(!wasRestored){
            youTubePlayer.loadVideo(videoId);
        }

        // Progress is kept on a 0 to 100 scale and reset to 0 before the progress task starts.
        seekBar.setMax(100);
        progressRunnable = new DeferredTask(this, 9);
        seekBar.setProgress(0);
        new Thread(progressRunnable).start();
        // CHROMELESS hides all of the player's own controls, which is why the layout supplies
        // play/pause, back, forward and the seek bar.
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);

        // Made visible here; nothing in this class hides it again.
        loadingView.setVisibility(View.VISIBLE);

        youTubePlayer.setPlaybackEventListener(new PlayerCallback(this, 7));
        youTubePlayer.setPlayerStateChangeListener(new PlayerStateCallback(2));
    }

    @Override
    public final void onPlayerError() {
        Toast.makeText(this, "Failed to initialize.", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.live_yt_player);

        apiKey = getIntent().getStringExtra("apiKey");

        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player);
        youTubePlayerView.initialize(apiKey, this);

        // The intent must carry a VideoModel under "videoModel", otherwise the cast or getUrl
        // throws and onCreate stops here.
        String rawUrl = ((VideoModel) getIntent().getSerializableExtra("videoModel")).getUrl();

        // Extracts the video id from a YouTube URL
        Pattern pattern = Pattern.compile("^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch\\?v=)([^#&?]*).*$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(rawUrl);
        if (matcher.matches()) {
            videoId = matcher.group(1);
        } else {
            // A URL without an http or https prefix, or without a known marker, leaves videoId
            // null, and onPlayerReady passes that value to loadVideo.
            videoId = null;
        }

        loadingView = findViewById(R.id.loading_view);

        playPauseButton = findViewById(R.id.pause_play_icon);
        ImageButton forwardButton = findViewById(R.id.forward_icon);
        ImageButton backButton = findViewById(R.id.back_icon);

        titleView = findViewById(R.id.title);
        seekBar = findViewById(R.id.seek_bar);

        seekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this, 0));

        // Each control gets its own integer, so one listener class serves play/pause, a tap on the
        // player view, back and forward.
        playPauseButton.setOnClickListener(new PlayerControlClickListener(this, 0));
        youTubePlayerView.setOnClickListener(new PlayerControlClickListener(this, 1));
        backButton.setOnClickListener(new PlayerControlClickListener(this, 2));
        forwardButton.setOnClickListener(new PlayerControlClickListener(this, 3));

        finishReceiver = new ActionReceiver(this, 1);

        // Devices on API 33 and newer register through CompatUtils; older ones use the plain
        // registerReceiver call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            CompatUtils.registerClassicPlayerReceiver(ClassicPlayerActivity.this, finishReceiver, new IntentFilter("Finish"));
        else ClassicPlayerActivity.this.registerReceiver(finishReceiver, new IntentFilter("Finish"));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The catch swallows any exception from releasing the player, so unregistering the
        // receiver below still runs.
        try {
            if(handler != null){
                handler.removeCallbacks(progressRunnable);

                if(player != null)
                    player.release();

                player = null;
            }
        }
        catch (Exception e){}
        // The guard covers an onCreate that failed before the receiver was created.
        if(finishReceiver != null)
            unregisterReceiver(finishReceiver);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // The state flips on each restart. A paused player resumes and shows the pause icon; a
        // playing one pauses and shows the play icon.
        if(player != null && !player.isPlaying()){
            player.play();
            playPauseButton.setImageResource(R.drawable.ic_pause);
        }
        else if(player != null){
            player.pause();
            playPauseButton.setImageResource(R.drawable.ic_play);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Landscape is requested again on every start, not only on the first one.
        ClassicPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
