/*
 * Serves the home fragment in three roles: paging callback, Firebase value listener and Glide
 * preload source. onLoadMore asks the fragment for more posts only while its position is below
 * totalReviews. The preload methods map a feed position to its image URL and build a Glide request
 * sized 1024 by 768. onDataChange either appends info banners or sets the title text, depending on
 * mode.
 */
package app.home;

import app.paging.LoadMoreCallback;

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

public final class HomeDataListener implements LoadMoreCallback, ValueEventListener, ListPreloader.PreloadModelProvider {
    public final int mode;
    public final HomeFragment fragment;

    public HomeDataListener(HomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // position and totalReviews are kept by the fragment. Once they meet, further scroll-end
        // events load nothing.
        if (this.fragment.position < this.fragment.totalReviews) {
            this.fragment.loadPosts();
        }
    }

    @Override
    public List getPreloadItems(int position) {
        String url = ((HomeFeedItem) this.fragment.expertList.get(position)).getImageUrl();
        // An empty or null URL yields no preload model, so Glide skips that position.
        if (TextUtils.isEmpty(url)) {
            return Collections.emptyList();
        }
        return Collections.singletonList(url);
    }

    @Override
    public RequestBuilder getPreloadRequestBuilder(Object url) {
        return Glide.with(fragment.getActivity()).load((String) url).override(1024, 768);
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        switch (this.mode) {
            // Mode 1 turns each child into an InfoBanner and appends it to items, telling the
            // adapter of each insertion one at a time.
            case 1:
                if(dataSnapshot.exists())
                {
                    Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
                    while (iterator.hasNext()) {
                        InfoBanner v = iterator.next().getValue(InfoBanner.class);
                        fragment.items.add(v);
                        v.setFrom("home_info");
                        fragment.bannerAdapter.notifyItemInserted(fragment.items.size() - 1);
                    }
                    // loaded is set only when the snapshot had data. A missing node leaves the
                    // flag unchanged.
                    fragment.loaded = true;
                    return;
                }
                return;
            default:
                if(dataSnapshot.exists())
                {
                    // Any other mode treats the node as a single string and shows it as the title.
                    this.fragment.titleText.setText(dataSnapshot.getValue(String.class));
                }
                return;
        }
    }

    private void onDatabaseCancel(DatabaseError databaseError) {
    }

    private void onDatabaseError(DatabaseError databaseError) {
    }
}
