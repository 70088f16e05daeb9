package app.brateria.listeners;

import com.quanetix.brateria.player.LivePlayerActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import app.paging.LoadMoreCallback;
import repository.CouponRepository;
import app.model.CommentModel;

/**
 * onLoadMore uses only the activity. The mode matters only in onDataChange.
 */
public final class LiveCommentsPager implements ValueEventListener, LoadMoreCallback {
    // 0 reads a single string value, any other value reads a page of comments
    public final int mode;
    public final LivePlayerActivity activity;

    public LiveCommentsPager(LivePlayerActivity livePlayerActivity, int i) {
        this.mode = i;
        this.activity = livePlayerActivity;
    }

    private final void onLoadError(DatabaseError databaseError) {
    }

    private final void onReadError(DatabaseError databaseError) {
    }

    @Override // callbacks.LoadMoreCallback
    public void onLoadMore() {
        LivePlayerActivity activity = this.activity;
        // hasMoreComments is set only after a full page. Clearing it and the counter before querying
        // makes repeated onLoadMore calls do nothing until that page arrives full. Live sessions
        // read the shared AllComments node. Otherwise the current user's IndividualComments node
        // under the session is read, which needs a signed-in user.
        if (activity.hasMoreComments) {
            activity.queuePosition = 0;
            activity.hasMoreComments = false;
            // next 10 comments after the last loaded order key
            (activity.isLive ? CouponRepository.childPath(activity.rootRef, "Live", "PublicSessions", "AllComments").child(activity.sessionId)
                    .orderByChild("orderKey").startAfter(activity.lastCommentKey).limitToFirst(10)
                    : CouponRepository.childPath(activity.rootRef, "Live", "PublicSessions", "IndividualComments").child(activity.currentUser.getUid()).child(activity.sessionId)
                    .orderByChild("orderKey").startAfter(activity.lastCommentKey).limitToFirst(10))
                    .addListenerForSingleValueEvent(new LiveCommentsListener(activity, 2));
        }
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onCancelled(DatabaseError databaseError) {
        switch (this.mode) {
            case 0:
            default:
        }
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onDataChange(DataSnapshot dataSnapshot) {
        switch (this.mode) {
            case 0:
                // A missing node leaves userName unchanged rather than clearing it.
                if (dataSnapshot.exists()) {
                    this.activity.userName = dataSnapshot.getValue(String.class);
                    return;
                }
                return;
            default:
                // Same page handling as LiveCommentsListener.onDataChange. Every child counts
                // toward queuePosition, and the tenth, if it maps, marks where the next page
                // starts.
                for (DataSnapshot commentSnapshot : dataSnapshot.getChildren()) {
                    LivePlayerActivity livePlayerActivity = this.activity;
                    livePlayerActivity.queuePosition++;
                    CommentModel comment = commentSnapshot.getValue(CommentModel.class);
                    if (comment != null) {
                        ArrayList arrayList = livePlayerActivity.comments;
                        arrayList.add(comment);
                        livePlayerActivity.commentAdapter.notifyItemInserted(arrayList.size() - 1);
                        livePlayerActivity.pendingComments.add(comment.getOrderKey());
                        // a full page was read: remember where the next one starts
                        if (livePlayerActivity.queuePosition == 10) {
                            livePlayerActivity.lastCommentKey = comment.getOrderKey();
                            livePlayerActivity.hasMoreComments = true;
                        }
                    }
                }
                return;
        }
    }
}
