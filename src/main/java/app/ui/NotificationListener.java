/*
 * Loads notifications into NotificationActivity page by page from a realtime database query,
 * sharing paging state through the activity's fields. onDataChange counts arriving items and, at
 * the tenth, saves its key as the next page's start and sets isRefreshing. onLoadMore then queries
 * ten children ordered by key from that start.
 */
package app.ui;

import app.paging.LoadMoreCallback;

import app.firebase.ResultListener;
import app.model.NotificationModel;

import com.quanetix.brateria.extra_activities.NotificationActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class NotificationListener implements LoadMoreCallback, ValueEventListener {

    public final NotificationActivity activity;

    public NotificationListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {

        for (DataSnapshot dataSnapshot: snapshot.getChildren()) {

            NotificationModel notification = dataSnapshot.getValue(NotificationModel.class);

            if (notification != null) {

                String key = dataSnapshot.getKey();

                // position counts every non-null item, duplicates included: with keys k1 to k10
                // the tenth is k10, the next query starting at k10 returns k10 to k19, and
                // position again reaches 10 at k19.
                activity.position++;
                if (activity.position == 10) {
                    activity.startKey = dataSnapshot.getKey();
                    activity.selectedKey = dataSnapshot.getKey();
                    activity.isRefreshing = true;
                }

                // startAt includes its key, so each later page begins with the previous page's
                // last item; selectedItems keeps it from being added twice.
                if (!activity.selectedItems.contains(dataSnapshot.getKey())) {

                    activity.selectedItems.add(dataSnapshot.getKey());
                    activity.notifications.add(notification);
                    activity.adapter.notifyDataSetChanged();

                }

            }

        }

    }

    @Override
    public void onCancelled(DatabaseError error) {}

    @Override
    public void onLoadMore() {

        if (activity.isLoading) {

            // Restarts the count so that the next page's tenth item sets the following start key.
            activity.position = 0;

            if (activity.isRefreshing) {

                activity.notificationsRef.child("Notifications")
                        .child("BrateRia").orderByKey().startAt(activity.startKey).limitToFirst(10).addListenerForSingleValueEvent(new ResultListener(
                                activity, 13));

                // Cleared so that further onLoadMore calls send no query until a page has delivered
                // its tenth item or the query has failed.
                activity.isRefreshing = false;

            }

        }

    }

}
