/*
 * Pages expert reviews into ExpertsReviewActivity in batches of ten, reading and writing the
 * activity's paging fields directly. onLoadMore appends a null placeholder and queries
 * Experts/Reviews ordered by orderKey, starting at the saved cursor, with a fresh loader of this
 * class as the one-shot listener. onDataChange fills reviewCache and moves the cursor. A
 * PostedTask with code 6 and the item count runs three seconds after the request.
 */
package app.ui;

import android.os.Handler;

import app.callbacks.PostedTask;
import app.model.VideoModel;

import com.quanetix.brateria.extra_activities.ExpertsReviewActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import repository.CouponRepository;
import app.paging.LoadMoreCallback;

public final class ExpertsReviewLoader implements LoadMoreCallback, ValueEventListener {

    public final ExpertsReviewActivity activity;

    public ExpertsReviewLoader(ExpertsReviewActivity expertsReviewActivity) {
        activity = expertsReviewActivity;
    }

    @Override
    public void onLoadMore() {
        // Once a page came back short, hasMore is false and no further query starts.
        if (!activity.hasMore) {
            return;
        }
        // position counts the children of the coming result, so it must be zeroed before the query
        // for the tenth child to be recognised.
        activity.position = 0;
        // loading gates requests: it is cleared right after one starts, so repeated scroll
        // callbacks add no extra placeholders until it is set again.
        if (activity.loading) {
            // The null entry is a placeholder row; itemCount includes it, so 20 reviews give 21.
            activity.reviews.add(null);
            int itemCount = activity.reviews.size();
            // Cleared so the cache holds only the reviews of the page being requested.
            activity.reviewCache.clear();
            Query query = CouponRepository.deepChildPath(
                    activity.databaseRef,
                    "Data", "Info", "Home", "Experts").child("Reviews")
                    .orderByChild("orderKey").startAt(activity.selectedId)
                    .limitToFirst(10);
            query.addListenerForSingleValueEvent(new ExpertsReviewLoader(activity));
            new Handler().postDelayed(
                    new PostedTask(
                            activity, itemCount, 6
                    ), 3000);
            activity.loading = false;
        }
    }


    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot data : dataSnapshot.getChildren()) {
            activity.position += 1;
            VideoModel review = data.getValue(VideoModel.class);
            if (review == null) {
                continue;
            }
            String userId = data.getKey();
            // startAt is inclusive, so the previous page's tenth item comes back first; comparing
            // its key with activity.userId skips it. The keys set drops any video id already seen.
            if (review.getVideoId() != null && !activity.userId.equals(userId) && !activity.keys.contains(review.getVideoId())) {
                activity.keys.add(review.getVideoId());
                activity.reviewCache.add(review);
            }
            // Only the tenth child moves the cursor and sets hasMore; every other child clears it,
            // so a full page of ten ends true and a page of seven ends false.
            if (activity.position == 10) {
                activity.selectedId = review.getOrderKey();
                activity.userId = data.getKey();
                activity.hasMore = true;
            } else {
                activity.hasMore = false;
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
