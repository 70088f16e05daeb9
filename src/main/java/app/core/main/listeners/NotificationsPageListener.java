package app.core.main.listeners;

import app.model.NotificationModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.quanetix.brateria.extra_activities.PrivateNotificationActivity;
import android.widget.Toast;

/**
 * Adds a page of up to ten notifications (key order) to PrivateNotificationActivity's list. A full
 * page lets the next one load from its last key; a short page ends the list.
 */
public final class NotificationsPageListener implements ValueEventListener {
    public final PrivateNotificationActivity activity;

    public NotificationsPageListener(PrivateNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot child : dataSnapshot.getChildren()) {
            activity.pageCount++;
            // startAt is inclusive, so a later page starts with the key already shown.
            if (activity.loadedKeys.contains(child.getKey())) continue;
            NotificationModel notification = child.getValue(NotificationModel.class);
            if (notification == null) continue;
            activity.loadedKeys.add(child.getKey());
            activity.notifications.add(notification);
            activity.adapter.notifyItemInserted(activity.notifications.size() - 1);
            activity.lastKey = child.getKey();
        }
        activity.canLoadMore = activity.pageCount == 10;
        activity.isLoading = activity.canLoadMore;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        activity.isLoading = activity.canLoadMore;
        Toast.makeText(activity, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
