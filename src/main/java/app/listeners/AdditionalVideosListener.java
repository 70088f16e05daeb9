/*
 * Pages the additional videos of one class and subject into the activity's videos list, ten
 * records per request ordered by orderKey after the stored cursor. onLoadMore attaches a new
 * instance of this same class, so every page comes back through onDataChange here. On the tenth
 * child of a page, onDataChange records that child's orderKey as the next cursor and sets
 * isLoading to allow another request. If a request is cancelled, isLoading is set back to true so
 * a later onLoadMore can retry from the same cursor.
 */
package app.listeners;

import app.model.VideoModel;
import app.paging.LoadMoreCallback;
import com.quanetix.brateria.general_activities.AdditionalVideosActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class AdditionalVideosListener implements LoadMoreCallback, ValueEventListener {

    public final AdditionalVideosActivity activity;

    public AdditionalVideosListener(AdditionalVideosActivity additionalVideosActivity) {
        this.activity = additionalVideosActivity;
    }

    @Override
    public void onLoadMore() {
        // Only a page that filled all ten slots sets this flag. Resetting it and the counter first
        // stops overlapping scroll events from issuing the same query twice.
        if (activity.isLoading) {
            activity.currentPage = 0;
            activity.isLoading = false;
            activity.database.child("Data").child("Videos")
                    .child("AdditionalVideos").child(activity.subjectModel.getClassId())
                    .child(activity.subjectModel.getSubjectId())
                    .orderByChild("orderKey").startAfter(activity.lastKey).limitToFirst(10)
                    .addListenerForSingleValueEvent(new AdditionalVideosListener(activity));
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // lastKey is untouched here, so a retry asks again for the page that failed.
        activity.isLoading = true;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        for (DataSnapshot snap : snapshot.getChildren()) {
            // Every child is counted, including ones with no video id, so the tenth child still
            // marks the end of a full page.
            activity.currentPage++;
            VideoModel videoItem = snap.getValue(VideoModel.class);
            if (videoItem != null) {
                if (videoItem.getVideoId() != null) {
                    activity.videos.add(videoItem);
                    activity.videosAdapter.notifyItemInserted(activity.videos.size() - 1);
                }
                // For example, with ten results the tenth video's orderKey becomes lastKey; with
                // fewer than ten the flag stays false and no further page is requested.
                if (activity.currentPage == 10) {
                    activity.lastKey = videoItem.getOrderKey();
                    activity.isLoading = true;
                }
            }
        }
    }
}
