/*
 * Serves GuideActivity in two roles. As a Glide ListPreloader model provider, it maps a list
 * position to the thumbnail URL to preload. As the one-shot listener for each page
 * GuideVideoLoader requests, it appends each usable video to the activity's items, notifies the
 * adapter per insertion, and records the paging cursor.
 */
package app.ui;

import android.text.TextUtils;

import app.model.VideoModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.quanetix.brateria.extra_activities.GuideActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Collections;
import java.util.List;

public final class GuideThumbnailProvider
        implements ValueEventListener,
        ListPreloader.PreloadModelProvider {

    public final GuideActivity activity;

    public GuideThumbnailProvider(GuideActivity guideActivity) {
        activity = guideActivity;
    }


    @Override
    public List getPreloadItems(int i) {
        // Assumes every entry of activity.items is a VideoModel. An empty or null thumbnail URL
        // yields an empty list, so Glide preloads nothing for that position.
        VideoModel model = (VideoModel) activity.items.get(i);
        String uri = model.getThumbnailUrl();
        if (TextUtils.isEmpty(uri)) {
            return Collections.emptyList();
        }
        return Collections.singletonList(uri);
    }

    @Override
    public RequestBuilder getPreloadRequestBuilder(Object o) {
        // Each preload request is sized to 1024 by 768 pixels.
        return (RequestBuilder)
                Glide.with(activity).load((String) o)
                        .override(1024, 768);
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot data : dataSnapshot.getChildren()) {
            activity.position += 1;
            VideoModel video = data.getValue(VideoModel.class);
            // The tenth child stores its orderKey for the next startAfter query and reopens
            // loading, even when it has no video id and is not shown. Fewer than ten children
            // leave loading false, which ends paging.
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
        // A cancelled query sets loading back to true, so a later scroll can retry from the same
        // savedId.
        activity.loading = true;
    }
}
