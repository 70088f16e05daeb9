/*
 * Feeds AdditionalVideosActivity's video list from Realtime Database pages and tells Glide which
 * thumbnails to preload. onDataChange appends each video that has an id and counts children in
 * currentPage. On the tenth child it saves that video's orderKey as lastKey and sets isLoading, so
 * the next page can be requested. The preload methods map a list position to its thumbnail URL and
 * build a 1024 by 768 request.
 */
package app.listeners;

import android.text.TextUtils;

import app.model.VideoModel;
import com.quanetix.brateria.general_activities.AdditionalVideosActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Collections;
import java.util.List;

public final class VideoListListener implements ValueEventListener, com.bumptech.glide.ListPreloader.PreloadModelProvider {
    public final AdditionalVideosActivity activity;

    public VideoListListener(AdditionalVideosActivity activity) {
        this.activity = activity;
    }


    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
            // Counted for every child, parsed or not, so a page of ten always reaches 10. A
            // shorter page never sets isLoading here.
            this.activity.currentPage++;
            VideoModel videoModel = snapshot.getValue(VideoModel.class);
            if (videoModel != null && videoModel.getVideoId() != null) {
                this.activity.videos.add(videoModel);
                this.activity.videosAdapter.notifyItemInserted(this.activity.videos.size() - 1);
            }
            // A full page of ten was read: remember where the next page starts
            if (videoModel != null && this.activity.currentPage == 10) {
                this.activity.lastKey = videoModel.getOrderKey();
                this.activity.isLoading = true;
            }
        }
    }

    public void onCancelled(DatabaseError databaseError) {
    }

    public List getPreloadItems(int i) {
        // Position i must lie within videos. An empty or null thumbnail yields an empty list, so
        // nothing is preloaded for that row.
        String thumbnailUrl = ((VideoModel) this.activity.videos.get(i)).getThumbnailUrl();
        if (TextUtils.isEmpty(thumbnailUrl)) {
            return Collections.emptyList();
        }
        return Collections.singletonList(thumbnailUrl);
    }

    public com.bumptech.glide.RequestBuilder getPreloadRequestBuilder(Object obj) {
        // No catch surrounds this call, so an exception from Glide.with reaches the preloader's
        // caller.
        return com.bumptech.glide.Glide.with(this.activity).load((String) obj).override(1024, 768);
    }
}
