/*
 * Pages a signed-in user's doubt replies into AllDoubtReplyActivity, keeping all paging state on
 * the activity. As a ValueEventListener it appends each returned doubt, skips IDs already in
 * pendingReplies, and on the tenth child records lastKey and sets isLoading. As the load-more
 * callback it appends a loading placeholder and queries the next ten replies from lastKey through
 * a ResultListener. It then schedules a PostedTask three seconds later with the list size it saw.
 */
package app.listeners;

import android.os.Handler;

import app.callbacks.PostedTask;
import repository.CouponRepository;
import app.firebase.ResultListener;
import app.model.DoubtItem;
import app.paging.LoadMoreCallback;
import com.quanetix.brateria.general_activities.AllDoubtReplyActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class DoubtRepliesListener implements LoadMoreCallback, ValueEventListener {
    public final AllDoubtReplyActivity activity;

    public DoubtRepliesListener(AllDoubtReplyActivity allDoubtReplyActivity) {
        this.activity = allDoubtReplyActivity;
    }

    @Override
    public void onLoadMore() {
        if (this.activity.hasMore) {
            // Resets the activity's per-child counter before the next page arrives, so that page
            // is counted again from 1.
            this.activity.currentPage = 0;
            // isLoading is set only after a page reached its tenth child, so a short final page
            // stops further loads.
            if (this.activity.isLoading) {
                // A null entry stands for the loading row at the end of the list
                this.activity.replies.add(null);
                // Taken after the placeholder is added, so the size counts the null row.
                // PostedTask receives this size when it runs three seconds later.
                int size = this.activity.replies.size();
                this.activity.doubts.clear();
                if (this.activity.currentUser != null) {
                    // startAt includes lastKey itself, so each later page begins with the previous
                    // page's tenth doubt again.
                    CouponRepository.childPath(this.activity.database, "Data", "Doubts", "DoubtReplies").child(this.activity.currentUser.getUid()).orderByChild("orderKey").startAt(this.activity.lastKey).limitToFirst(10).addListenerForSingleValueEvent(new ResultListener(this.activity, 16));
                }
                new Handler().postDelayed(new PostedTask(this.activity, size, 9), 3000L);
                // Cleared right after the request starts, so more scroll callbacks do not start a
                // second load until a full page sets it again.
                this.activity.isLoading = false;
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                // Incremented for every child, even one that fails to parse, so a page of ten
                // children always reaches 10.
                this.activity.currentPage++;
                DoubtItem doubtItem = snapshot.getValue(DoubtItem.class);
                if (doubtItem != null) {
                    // Example: if the tenth child has orderKey k10, lastKey becomes k10 and the
                    // next query starts at k10.
                    if (this.activity.currentPage == 10) {
                        this.activity.lastKey = doubtItem.getOrderKey();
                        this.activity.doubtKey = snapshot.getKey();
                        this.activity.isLoading = true;
                    }
                    // Pages start at the last key read, so skip doubts already listed
                    if (doubtItem.getDoubtId() != null && !this.activity.pendingReplies.contains(doubtItem.getDoubtId())) {
                        this.activity.pendingReplies.add(doubtItem.getDoubtId());
                        this.activity.replies.add(doubtItem);
                        // notifyDataSetChanged redraws the whole list once for each added doubt.
                        this.activity.repliesAdapter.notifyDataSetChanged();
                        try {
                            // Warms Glide's cache with the reply image. Any exception, such as one
                            // from a destroyed activity, is swallowed so that one row cannot stop
                            // the loop.
                            com.bumptech.glide.Glide.with(this.activity).load(doubtItem.getImageUrl()).preload();
                        } catch (Exception unused) {
                        }
                    }
                }
            }
        }
    }
}
