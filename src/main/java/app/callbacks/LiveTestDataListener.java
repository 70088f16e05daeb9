/*
 * Handles one Firebase read for AllLiveTestActivity, with mode choosing what the snapshot holds.
 * Mode 0 loads info banners into bannerItems, tags each with the source "live_test_info" and
 * inserts it into the horizontal adapter. Any other mode reads a page of tests the same way
 * AllLiveTestListener.onDataChange does. pageIndex counts every child, tests with an id are
 * appended, and the tenth child sets the next orderKey cursor and re-enables loading.
 */
package app.callbacks;

import app.model.InfoBanner;
import app.model.TestModel;
import com.quanetix.brateria.live_test.AllLiveTestActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public final class LiveTestDataListener implements ValueEventListener {
    public final int mode;
    public final AllLiveTestActivity activity;

    public LiveTestDataListener(AllLiveTestActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private final void reportError(DatabaseError databaseError) {
    }

    private final void reportErrorQuietly(DatabaseError databaseError) {
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        switch (this.mode) {
            case 0:
                // A missing node adds no banners and leaves the adapter untouched.
                if (dataSnapshot.exists()) {
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        InfoBanner infoBanner = child.getValue(InfoBanner.class);

                        this.activity.bannerItems.add(infoBanner);

                        infoBanner.setFrom("live_test_info");

                        // The inserted position is the new last index of bannerItems, since each
                        // banner is appended.
                        this.activity.horizontalAdapter.notifyItemInserted(this.activity.bannerItems.size() - 1);

                    }
                }
                return;
            default:
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                    AllLiveTestActivity activity = this.activity;
                    // Every child is counted, whether or not it maps to a test, so the count lines
                    // up with a ten-item page.
                    activity.pageIndex++;

                    TestModel testModel = dataSnapshot1.getValue(TestModel.class);
                    if (testModel != null && testModel.getTestId() != null) {
                        ArrayList testItems = activity.testItems;
                        testItems.add(testModel);
                        activity.testAdapter.notifyItemInserted(testItems.size() - 1);
                    }

                    // pageIndex is not reset here; the tenth-child check only marks a page end if
                    // it was zeroed before the query, as onLoadMore does.
                    if (activity.pageIndex == 10) {
                        if (testModel != null) {
                            activity.lastOrderKey = testModel.getOrderKey();
                        }
                        activity.isLoading = true;
                    }

                }
                return;
        }
    }
}
