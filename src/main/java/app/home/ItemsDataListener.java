/*
 * Fills the home fragment's expert feed from Firebase snapshots and gives Glide banner image URLs
 * to preload. Mode 0 appends every non-null HomeFeedItem and records its review id in bannerList.
 * Other modes append only items whose review id is not yet in bannerList, which keeps paged
 * results free of repeats. When a paged read returns nothing, the listener calls loadPosts again
 * while the fragment's position is below totalReviews. Each insertion notifies expertAdapter at
 * the new last index.
 */
package app.home;

import app.model.HomeFeedItem;
import app.model.InfoBanner;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ItemsDataListener implements ValueEventListener, ListPreloader.PreloadModelProvider {
    public final HomeFragment fragment;
    public final int mode;

    public ItemsDataListener(HomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public List getPreloadItems(int position) {
        // Preloads from items, the banner list, whereas HomeDataListener preloads from expertList.
        String url = ((InfoBanner) this.fragment.items.get(position)).getImageUrl();
        if (TextUtils.isEmpty(url)) {
            return Collections.emptyList();
        }
        return Collections.singletonList(url);
    }

    @Override
    public RequestBuilder getPreloadRequestBuilder(Object url) {
        // The request is tied to the fragment's lifecycle, and each preloaded image is sized 1024
        // by 768.
        return Glide.with(this.fragment).load((String) url).override(1024, 768);
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        switch (this.mode) {
            // Mode 0 adds each item without consulting bannerList; it only records ids there.
            case 0:
                if(snapshot.exists())
                {
                    Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();
                    while (iterator.hasNext()) {
                        HomeFeedItem item = iterator.next().getValue(HomeFeedItem.class);
                        // Children that do not map to a HomeFeedItem come back null and are
                        // skipped.
                        if (item != null) {
                            fragment.expertList.add(item);
                            // Recorded as shown, so the shuffled loading does not add it again.
                            fragment.bannerList.add(item.getReviewId());
                            fragment.expertAdapter.notifyItemInserted(fragment.expertList.size() - 1);
                        }
                    }
                    return;
                }
                return;
            default:
                if(snapshot.exists())
                {
                    Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();
                    while (iterator.hasNext()) {
                        HomeFeedItem item = iterator.next().getValue(HomeFeedItem.class);
                        if (item != null) {
                            // For example, if bannerList already holds an id from mode 0, a later
                            // page containing that id adds nothing for it. contains is a linear
                            // scan over all ids recorded so far.
                            if (!this.fragment.bannerList.contains(item.getReviewId())) {
                                this.fragment.expertList.add(item);
                                this.fragment.bannerList.add(item.getReviewId());
                                this.fragment.expertAdapter.notifyItemInserted(this.fragment.expertList.size() - 1);
                            }
                        }
                    }
                    return;
                }

                // An empty page asks for the next key until all totalReviews keys are asked
                // for, so paging does not stall.
                if(this.fragment.position < this.fragment.totalReviews)
                {
                    this.fragment.loadPosts();
                    return;
                }
                return;
        }
    }

    private void onDatabaseCancel(DatabaseError databaseError) {
    }

    private void onDatabaseError(DatabaseError databaseError) {
    }
}
