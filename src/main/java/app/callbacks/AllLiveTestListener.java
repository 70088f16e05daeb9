/*
 * Pages the activity's live test list out of the Firebase database ten entries at a time, and
 * gives Glide banner image URLs to preload. onLoadMore runs only while the activity's isLoading
 * flag is set. It clears the flag, resets pageIndex and queries the next ten tests ordered by
 * orderKey after lastOrderKey, with a new listener of this class for the result. onDataChange
 * appends each valid test. On the tenth child it stores that child's orderKey as the new cursor
 * and sets isLoading again, so a page shorter than ten leaves paging stopped.
 */
package app.callbacks;

import android.text.TextUtils;

import app.paging.LoadMoreCallback;
import app.model.InfoBanner;
import app.model.TestModel;
import com.quanetix.brateria.live_test.AllLiveTestActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Collections;
import java.util.List;

public final class AllLiveTestListener implements LoadMoreCallback, ValueEventListener, com.bumptech.glide.ListPreloader.PreloadModelProvider {
    public final AllLiveTestActivity activity;

    public AllLiveTestListener(AllLiveTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        AllLiveTestActivity activity = this.activity;

        if (activity.isLoading) {

            // The flag is cleared before the query, so further scroll events start no second
            // request for the same page until a full page has arrived.
            activity.pageIndex = 0;
            activity.isLoading = false;

            activity.databaseRef.child("Exam/LiveTests/AllTests").orderByChild("orderKey").startAfter(activity.lastOrderKey).limitToFirst(10).addListenerForSingleValueEvent(new AllLiveTestListener(activity));
        }
    }

    @Override
    public List getPreloadItems(int i) {
        // Position i indexes bannerItems, and TextUtils.isEmpty is true for both null and "", so a
        // banner without a URL gives Glide nothing to preload.
        String imageUrl = ((InfoBanner) activity.bannerItems.get(i)).getImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            return Collections.emptyList();
        }
        return Collections.singletonList(imageUrl);
    }

    @Override
    public com.bumptech.glide.RequestBuilder getPreloadRequestBuilder(Object obj) {
        // Every preload is requested at a fixed 1024 by 768 pixels.
        return (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.activity).load((String) obj).override(1024, 768);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
            AllLiveTestActivity activity = this.activity;
            // Skipped children are counted too, so the count matches limitToFirst(10), and a
            // tenth child without a test id still saves the cursor.
            activity.pageIndex++;

            TestModel testModel = dataSnapshot1.getValue(TestModel.class);
            // Children that fail to map or lack a test id are counted but not shown.
            if (testModel != null && testModel.getTestId() != null) {
                activity.testItems.add(testModel);
                activity.testAdapter.notifyItemInserted(activity.testItems.size() - 1);
            }

            if (activity.pageIndex == 10) {
                // If the tenth child can't be mapped, lastOrderKey keeps its previous value while
                // loading is still re-enabled.
                if (testModel != null) {
                    activity.lastOrderKey = testModel.getOrderKey();
                }
                activity.isLoading = true;
            }

        }

    }
}
