/*
 * Plays a live session's YouTube video beside a community panel backed by the Firebase Realtime
 * Database, with comments, a pinned comment and a poll question. onCreate reads the session from
 * the intent, wires the seek bar and six click listeners, and sets up the comments RecyclerView.
 * It attaches value listeners for the pinned comment, the session and the current question, and
 * reads the user's name once. onPlayerReady loads the video unless restored and starts a
 * LivePlayerRunnable thread. onDestroy detaches the listeners held in fields, unregisters the
 * "Finish" receiver and releases the player.
 */
package com.quanetix.brateria.player;

import adapter.CommentsFeedListener;
import app.adapter.PayloadHolder;

import app.callbacks.AutoScrollListener;
import app.callbacks.MultiTypeAdapter;
import app.callbacks.CompatUtils;
import app.callbacks.ActionReceiver;

import app.model.VideoSession;

import app.brateria.listeners.LiveCommentsListener;
import app.brateria.listeners.LiveCommentsPager;
import app.brateria.listeners.LivePlayerClickListener;
import app.brateria.listeners.LivePlayerRunnable;
import app.brateria.listeners.PlayerSeekBarListener;

import dialogs.DialogContext;

import com.google.android.youtube.player.YouTubePlayer;

import base.BasePlayerActivity;
import base.PlaybackActions;

import events.PlayerStateCallback;

import androidx.recyclerview.widget.DividerItemDecoration;
import repository.CouponRepository;

import com.quanetix.brateria.R;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.util.ArrayList;

public class LivePlayerActivity extends BasePlayerActivity implements PlaybackActions {
    public final Handler handler = new Handler();
    public TextView titleView;
    public SeekBar seekBar;
    /**
     * Starts true; this class never changes it.
     */
    public boolean isLive = true;
    public YouTubePlayer player;
    public ImageButton playPauseButton;
    public String videoId, sessionId, sessionTitle;
    public RadioButton option1Radio, option2Radio, option3Radio, option4Radio;
    public TextView questionText, option1Text, option2Text, option3Text, option4Text;
    public MultiTypeAdapter commentAdapter;
    /**
     * The same list instance is handed to commentAdapter in onCreate. Being final, the reference
     * can't be swapped, so any change to the shown comments must go through this list.
     */
    public final ArrayList comments = new ArrayList();
    public EditText commentInput;
    public View loadingView;
    public LivePlayerRunnable progressRunnable;
    public FirebaseUser currentUser;
    public AlertDialog dialog;
    public CommentsFeedListener pinnedCommentsListener;
    public LiveCommentsListener commentsListener;
    public DatabaseReference rootRef, sessionRef;
    /**
     * Private because onDestroy is the only place outside onCreate that uses them, to detach the
     * matching listener below.
     */
    private DatabaseReference pinnedCommentRef, currentQuestionRef;
    /**
     * Not to be confused with pinnedCommentsListener. This one is attached to pinnedCommentRef,
     * while the other is only removed from pinnedCommentsQuery.
     */
    private PayloadHolder pinnedCommentListener, currentQuestionListener;
    public boolean hasMoreComments = false;
    public String userName, lastCommentKey;
    public boolean autoScroll = true;
    public final ArrayList pendingComments = new ArrayList();
    /**
     * onCreate never assigns these, so onDestroy checks them for null before removing listeners.
     */
    public Query commentsQuery, pinnedCommentsQuery;
    public DialogContext sessionValueListener;
    public ActionReceiver finishReceiver;
    public int queuePosition = 0;

    @Override
    public final void onPlayerReady(YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Without a player there is nothing to configure.
        if(youTubePlayer == null) return;

        player = youTubePlayer;

        // A restored player already holds its video, so only a fresh player loads videoId.
        if(!wasRestored){
            youTubePlayer.loadVideo(videoId);
        }

        // A direct call on the embedded player; the player keeps managing audio focus.
        youTubePlayer.setManageAudioFocus(true);

        // Progress uses a 0 to 100 scale and is reset to 0 before the progress task starts.
        seekBar.setMax(100);
        progressRunnable = new LivePlayerRunnable(this, 1);
        seekBar.setProgress(0);
        new Thread(progressRunnable).start();
        // MINIMAL keeps only the player's time bar and play/pause control, unlike the chromeless
        // style.
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);

        loadingView.setVisibility(View.VISIBLE);

        // This LiveCommentsListener, with argument 1, is a separate object from the one in
        // commentsListener (argument 0). Only the field instance is removed in onDestroy.
        youTubePlayer.setPlaybackEventListener(new LiveCommentsListener(this, 1));
        youTubePlayer.setPlayerStateChangeListener(new PlayerStateCallback(3));
    }

    @Override
    public final void onPlayerError() {
        Toast.makeText(this, "Failed to initialize.", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.live_yt_player_with_community);

        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player);
        loadingView = findViewById(R.id.loading_view);

        playPauseButton = findViewById(R.id.pause_play_icon);
        ImageButton forwardButton = findViewById(R.id.forward_icon);
        ImageButton backButton = findViewById(R.id.back_icon);

        titleView = findViewById(R.id.title);
        seekBar = findViewById(R.id.seek_bar);

        RecyclerView commentsRecycler = findViewById(R.id.live_community_comments_recycler);
        commentInput = findViewById(R.id.live_community_comment_input_text);
        ImageButton sendButton = findViewById(R.id.live_community_comment_send_button);
        ImageView newCommentsButton = findViewById(R.id.live_community_new_comments_button);
        ImageView connectionStatus = findViewById(R.id.live_community_status_icon);
        RelativeLayout connectionStatusHolder = findViewById(R.id.live_community_status_holder);
        TextView pinnedComment = findViewById(R.id.live_community_comment_text);
        ImageButton cancelPinnedCommentButton = findViewById(R.id.live_community_comment_cancel_button);
        RelativeLayout pinnedCommentHolder = findViewById(R.id.live_community_comment_layout);
        questionText = findViewById(R.id.live_community_question_text);
        option1Text = findViewById(R.id.live_community_option_1_text);
        option2Text = findViewById(R.id.live_community_option_2_text);
        option3Text = findViewById(R.id.live_community_option_3_text);
        option4Text = findViewById(R.id.live_community_option_4_text);
        option1Radio = findViewById(R.id.live_community_option_1_radio);
        option2Radio = findViewById(R.id.live_community_option_2_radio);
        option3Radio = findViewById(R.id.live_community_option_3_radio);
        option4Radio = findViewById(R.id.live_community_option_4_radio);
        Button submitPull = findViewById(R.id.live_community_submit_poll_button);
        LinearLayout questionHolder = findViewById(R.id.live_community_question_holder);

        //Firebase realtime database
        rootRef = FirebaseDatabase.getInstance().getReference();

        // getCurrentUser returns null when nobody is signed in, and the name lookup below
        // dereferences it, so a signed-in user is required.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        // The intent must carry a VideoSession under "liveSessionModel", or getSessionId throws on
        // null.
        VideoSession session = (VideoSession) getIntent().getSerializableExtra("liveSessionModel");
        sessionId = session.getSessionId();

        seekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this, 1));

        // The integers 0 to 5 give each control its own value: send, cancel pinned comment,
        // play/pause, player view, back and forward.
        sendButton.setOnClickListener(new LivePlayerClickListener(this, 0));

        cancelPinnedCommentButton.setOnClickListener(new LivePlayerClickListener(this, 1));

        playPauseButton.setOnClickListener(new LivePlayerClickListener(this, 2));

        youTubePlayerView.setOnClickListener(new LivePlayerClickListener(this, 3));

        backButton.setOnClickListener(new LivePlayerClickListener(this, 4));

        forwardButton.setOnClickListener(new LivePlayerClickListener(this, 5));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LivePlayerActivity.this);
        commentsRecycler.setLayoutManager(linearLayoutManager);
        // Size is not fixed, because the list grows as comments arrive.
        commentsRecycler.setHasFixedSize(false);
        commentsRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        commentAdapter = new MultiTypeAdapter(comments, 1);
        commentsRecycler.setAdapter(commentAdapter);

        // The host is set after the adapter is attached, on the same adapter instance the
        // RecyclerView uses.
        commentAdapter.host = new LiveCommentsPager(this, 2);

        // View.post runs this on the main thread once the RecyclerView is attached, after onCreate
        // returns.
        commentsRecycler.post(new LivePlayerRunnable(this, 0));
        commentsRecycler.addOnScrollListener(new AutoScrollListener(linearLayoutManager, newCommentsButton));

        // The reference is built by CouponRepository.childPath from the names Live, PublicSessions
        // and PinnedComments, then narrowed to this session's id.
        pinnedCommentRef = CouponRepository.childPath(rootRef, "Live", "PublicSessions", "PinnedComments").child(session.getSessionId());
        pinnedCommentListener = new PayloadHolder(8, pinnedComment, pinnedCommentHolder);
        pinnedCommentRef.addValueEventListener(pinnedCommentListener);

        // Created here but not attached in onCreate; onDestroy removes it only from
        // pinnedCommentsQuery once that query is set.
        pinnedCommentsListener = new CommentsFeedListener(this, commentsRecycler, newCommentsButton, 2);

        commentsListener = new LiveCommentsListener(this, 0);

        // Gets the player view and both connection-status views. It is attached to sessionRef just
        // below, so it receives every change to the session record.
        sessionValueListener = new DialogContext(this, youTubePlayerView, connectionStatus, connectionStatusHolder, 3);

        sessionRef = CouponRepository.childPath(rootRef, "Live", "PublicSessions", "Sessions").child(sessionId);
        sessionRef.addValueEventListener(sessionValueListener);

        currentQuestionRef = CouponRepository.childPath(rootRef, "Live", "PublicSessions", "CurrentQuestion").child(sessionId);
        currentQuestionListener = new PayloadHolder(this, questionHolder, 9);
        currentQuestionRef.addValueEventListener(currentQuestionListener);

        // A single-value read fires once and is removed by Firebase afterwards, so onDestroy has
        // nothing to detach for it.
        rootRef.child("MyAccount").child(currentUser.getUid()).child("name").addListenerForSingleValueEvent(new LiveCommentsPager(this, 0));

        finishReceiver = new ActionReceiver(this, 2);

        // Devices on API 33 and newer register through CompatUtils; older ones use the plain
        // registerReceiver call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            CompatUtils.registerLivePlayerReceiver(LivePlayerActivity.this, finishReceiver, new IntentFilter("Finish"));
        else LivePlayerActivity.this.registerReceiver(finishReceiver, new IntentFilter("Finish"));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Both the query and its listener must exist, because either may still be null when the
        // activity is destroyed.
        if(pinnedCommentsQuery != null && pinnedCommentsListener != null)
            pinnedCommentsQuery.removeEventListener(pinnedCommentsListener);

        // The cast picks the ChildEventListener overload of removeEventListener.
        if(commentsQuery != null && commentsListener != null)
            commentsQuery.removeEventListener((ChildEventListener) commentsListener);

        if(sessionRef != null && sessionValueListener != null)
            sessionRef.removeEventListener(sessionValueListener);

        // Only the reference is checked; the listener was set on the line after it in onCreate.
        if(pinnedCommentRef != null)
            pinnedCommentRef.removeEventListener(pinnedCommentListener);

        if(currentQuestionRef != null)
            currentQuestionRef.removeEventListener(currentQuestionListener);

        // The guard covers an onCreate that failed before the receiver was created.
        if(finishReceiver != null)
            unregisterReceiver(finishReceiver);

        // The catch swallows any failure from releasing the player, which runs after all listeners
        // are already removed.
        try{
            handler.removeCallbacks(progressRunnable);
            if(player != null)
                player.release();
            player = null;
        }
        catch (Exception e){}
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // A paused player resumes and shows the pause icon; a playing one pauses and shows the
        // play icon.
        if(player != null && !player.isPlaying()){
            player.play();
            playPauseButton.setImageResource(R.drawable.ic_pause);
        }
        else if(player != null){
            player.pause();
            playPauseButton.setImageResource(R.drawable.ic_play);
        }
    }
}
