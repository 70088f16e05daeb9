/*
 * Load-more callback for the guide video list. When GuideActivity's loading flag allows it,
 * onLoadMore resets the page counter and closes the gate. It then requests the next ten
 * GuideVideos ordered by orderKey and hands the result to GuideThumbnailProvider. This class's own
 * onDataChange applies the same page handling when an instance is registered as a listener.
 */
package app.ui;

import app.model.VideoModel;

import com.quanetix.brateria.extra_activities.GuideActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import app.paging.LoadMoreCallback;

public final class GuideVideoLoader implements LoadMoreCallback, ValueEventListener {
    public final GuideActivity activity;

    public GuideVideoLoader(GuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public void onLoadMore() {
        // loading stays false while a request is pending. It becomes true again only when a full
        // page of ten arrives or the query is cancelled, so a short page stops paging.
        if (!activity.loading) {
            return;
        }
        activity.position = 0;
        activity.loading = false;
        // Fetch more items from the server
        Query query = activity.databaseRef.child(
                "Data/Others/GuideVideos"
        );
        // startAfter excludes the savedId item itself, so the last video of the previous page is
        // not fetched again.
        query = query.orderByChild("orderKey").
                startAfter(activity.savedId).limitToFirst(10);
        query.addListenerForSingleValueEvent(
                new GuideThumbnailProvider(activity)
        );

    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot data : dataSnapshot.getChildren()) {
            activity.position += 1;
            VideoModel video = data.getValue(VideoModel.class);
            // Same cursor rule as the provider: only the tenth child of a page updates savedId and
            // reopens loading.
            if (activity.position == 10 && video != null) {

                activity.savedId = video.getOrderKey();
                activity.loading = true;
            }
            if (video == null || video.getVideoId() == null) {
                continue;
            }
            activity.items.add(video);
            activity.adapter.notifyItemInserted(
                    activity.items.size() - 1);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
