package app.brateria.listeners;

import com.quanetix.brateria.R;
import com.quanetix.brateria.player.LivePlayerActivity;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import com.google.android.youtube.player.YouTubePlayer;
import app.model.CommentModel;

/**
 * Appends pages of comments to the live activity's list and follows its player's playback events
 * (kind 1): a stopped stream is loaded and played again, a pause shows the play image. The mode is
 * stored but only read in onCancelled, where every branch does nothing.
 */
public final class LiveCommentsListener implements ChildEventListener, YouTubePlayer.PlaybackEventListener, ValueEventListener {
    public final int mode;
    public final LivePlayerActivity activity;

    public LiveCommentsListener(LivePlayerActivity livePlayerActivity, int i) {
        this.mode = i;
        this.activity = livePlayerActivity;
    }

    private final void onQueryError(DatabaseError databaseError) {
    }

    private final void onQueryFailure(DatabaseError databaseError) {
    }

    @Override // YouTubePlayer.PlaybackEventListener
    public void onStopped() {
        // Loads activity.videoId through the player's service, then plays and rewinds the bar.
        // Nothing happens while there is no player.
        LivePlayerActivity activity = this.activity;
        YouTubePlayer player = activity.player;
        if (player != null) {
            String str = activity.videoId;
            player.loadVideo(str);
            activity.player.play();
            activity.playPauseButton.setImageResource(R.drawable.ic_pause);
            // The progress is set from code, so the seek bar listener sees fromUser false and
            // does not seek.
            activity.seekBar.setProgress(0);
        }
    }

    @Override // YouTubePlayer.PlaybackEventListener
    public void onPaused() {
        LivePlayerActivity activity = this.activity;
        YouTubePlayer player = activity.player;
        if (player != null) {
            player.pause();
            activity.playPauseButton.setImageResource(R.drawable.ic_play);
        }
    }

    @Override // YouTubePlayer.PlaybackEventListener
    public void onPlaying() {
    }

    @Override // YouTubePlayer.PlaybackEventListener
    public void onBuffering(boolean isBuffering) {
    }

    @Override // YouTubePlayer.PlaybackEventListener
    public void onSeekTo(int newPositionMillis) {
    }

    @Override // com.google.firebase.database.ChildEventListener
    public void onCancelled(DatabaseError databaseError) {
        switch (this.mode) {
            case 0:
            default:
        }
    }

    @Override // com.google.firebase.database.ChildEventListener
    public void onChildAdded(DataSnapshot dataSnapshot, String str) {
        CommentModel commentModel = dataSnapshot.getValue(CommentModel.class);
        if (commentModel != null) {
            LivePlayerActivity livePlayerActivity = this.activity;
            // A comment whose order key was recorded while reading a page is skipped; any other
            // is put first, as the list shows the newest first.
            if (!livePlayerActivity.pendingComments.contains(commentModel.getOrderKey())) {
                ArrayList arrayList = livePlayerActivity.comments;
                arrayList.add(0, commentModel);
                livePlayerActivity.commentAdapter.notifyItemInserted(0);
            }
        }
    }

    @Override // com.google.firebase.database.ChildEventListener
    public void onChildChanged(DataSnapshot dataSnapshot, String str) {
    }

    @Override // com.google.firebase.database.ChildEventListener
    public void onChildMoved(DataSnapshot dataSnapshot, String str) {
    }

    @Override // com.google.firebase.database.ChildEventListener
    public void onChildRemoved(DataSnapshot dataSnapshot) {
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Every child advances queuePosition, even one that does not map to CommentModel. The
        // count therefore follows the number of children returned, matching limitToFirst(10).
        for (DataSnapshot commentSnapshot : dataSnapshot.getChildren()) {
            LivePlayerActivity livePlayerActivity = this.activity;
            livePlayerActivity.queuePosition++;
            CommentModel comment = commentSnapshot.getValue(CommentModel.class);
            if (comment != null) {
                ArrayList arrayList = livePlayerActivity.comments;
                arrayList.add(comment);
                // Notified after the add, so size - 1 is the new item's index.
                livePlayerActivity.commentAdapter.notifyItemInserted(arrayList.size() - 1);
                livePlayerActivity.pendingComments.add(comment.getOrderKey());
                // a full page was read: remember where the next one starts
                if (livePlayerActivity.queuePosition == 10) {
                    // If the tenth child does not map, neither field is set and onLoadMore will not
                    // fetch another page.
                    livePlayerActivity.lastCommentKey = comment.getOrderKey();
                    livePlayerActivity.hasMoreComments = true;
                }
            }
        }
    }
}
