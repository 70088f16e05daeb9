/*
 * Pages the users who used the current user's referral code, five per query ordered by orderKey.
 * onLoadMore acts only when hasMore and loading both hold. It then appends a null entry, clears
 * itemList, queries from lastOrderKey through a ResultListener, and posts a PostedTask 2.5 seconds
 * later with the list size. onDataChange counts children; on the fifth it records that child's
 * orderKey and key as the next cursor and sets loading again. It adds each uid not yet in
 * extraItems. All paging state lives on the activity.
 */
package app.listeners;

import android.os.Handler;

import app.callbacks.PostedTask;
import app.firebase.ResultListener;
import app.model.ItemKey;
import app.paging.LoadMoreCallback;
import com.quanetix.brateria.general_activities.ReferralCodeUserActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class ReferralCodeListener implements LoadMoreCallback, ValueEventListener {
    public final ReferralCodeUserActivity activity;

    public ReferralCodeListener(ReferralCodeUserActivity referralCodeUserActivity) {
        this.activity = referralCodeUserActivity;
    }

    @Override
    public void onLoadMore() {
        if (activity.hasMore) {
            activity.pageIndex = 0;
            if (activity.loading) {
                // The size is read after the null entry is added, so it includes that entry; the
                // delayed task receives this count.
                activity.userList.add(null);
                int size = activity.userList.size();
                activity.itemList.clear();
                // startAt is inclusive, so a query begins with the record at the cursor. The
                // extraItems uid check in onDataChange keeps a uid that was already shown from
                // being added again.
                activity.databaseRef.child("RefCode").child("RefCodeUsers")
                        .child(activity.currentUser.getUid())
                        .orderByChild("orderKey").startAt(activity.lastOrderKey)
                        .limitToFirst(5).addListenerForSingleValueEvent(new ResultListener(activity, 28));
                new Handler().postDelayed(new PostedTask(activity, size, 12), 2500L);
                // Cleared after the request so further scroll events send no query until a full
                // page of five sets loading again.
                activity.loading = false;
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
            activity.pageIndex++;
            ItemKey model = snapshot.getValue(ItemKey.class);
            if (model != null) {
                if (activity.pageIndex == 5) {
                    activity.lastOrderKey = model.getOrderKey();
                    activity.codeKey = snapshot.getKey();
                    activity.loading = true;
                }
                // extraItems acts as the set of uids already listed, so each user appears once
                // however many pages overlap.
                if (model.getUid() != null) {
                    if (!activity.extraItems.contains(model.getUid())) {
                        activity.extraItems.add(model.getUid());
                        activity.userList.add(model);
                        activity.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
