package adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CommentModel;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.quanetix.brateria.player.LivePlayerActivity;

/**
 * New comments of a live session: each one is added at the top of the list (newest first, as
 * the pages are read); the list follows it while auto-scroll is on, otherwise the "new comments"
 * button shows.
 */
public final class CommentsFeedListener implements ChildEventListener {
    public final LivePlayerActivity activity;
    public final RecyclerView recyclerView;
    public final ImageView newCommentsButton;
    public final int kind;

    public CommentsFeedListener(LivePlayerActivity activity, RecyclerView recyclerView, ImageView newCommentsButton, int kind) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.newCommentsButton = newCommentsButton;
        this.kind = kind;
    }

    @Override
    public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
        CommentModel comment = dataSnapshot.getValue(CommentModel.class);
        if (comment == null || activity.comments.contains(comment)) return;
        activity.comments.add(0, comment);
        activity.commentAdapter.notifyItemInserted(0);
        if (activity.autoScroll) {
            recyclerView.scrollToPosition(0);
        } else {
            newCommentsButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
    }

    @Override
    public void onChildRemoved(DataSnapshot dataSnapshot) {
    }

    @Override
    public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
