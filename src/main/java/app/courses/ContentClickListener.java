/*
 * Turns a tap on a feed item into a screen launch from the adapter's host, which must be a
 * FragmentActivity or the cast throws. The checks run in order and the first match wins. A
 * non-empty PDF URL opens the PDF viewer with a new NoteModel. Otherwise a non-empty video URL
 * opens the video player with a VideoModel. Otherwise the whole item goes to the review details
 * screen.
 */
package app.courses;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.model.HomeFeedItem;
import app.model.NoteModel;
import app.model.VideoModel;

import com.quanetix.brateria.extra_activities.ReviewDetailsActivity;
import com.quanetix.brateria.extra_activities.WebPDFViewActivity;
import com.quanetix.brateria.player.VideoPlayerActivity;

public final class ContentClickListener implements View.OnClickListener {

    // Every kind opens the item the same way.
    public final int kind;
    public final HomeFeedItem item;
    public final CourseContentAdapter adapter;

    public ContentClickListener(CourseContentAdapter adapter, HomeFeedItem item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        HomeFeedItem item = this.item;
        String pdf = item.getPdfUrl();

        // An item with both a PDF and a video URL opens only the PDF viewer.
        if (pdf != null && !TextUtils.isEmpty(item.getPdfUrl())) {

            NoteModel noteModel = new NoteModel();
            // The document name is the click time in milliseconds, so each open gets a fresh name.
            noteModel.setDocName(String.valueOf(System.currentTimeMillis()));
            noteModel.setDocUrl(item.getPdfUrl());
            ((FragmentActivity) adapter.host).startActivity(
                    new Intent((FragmentActivity) adapter.host, WebPDFViewActivity.class).putExtra("noteModel", noteModel));
            return;
        }

        if (item.getVideoUrl() != null && !TextUtils.isEmpty(item.getVideoUrl())) {
            VideoModel videoModel = new VideoModel();
            videoModel.setUrl(item.getVideoUrl());
            ((FragmentActivity) adapter.host).startActivity(
                    new Intent((FragmentActivity) adapter.host, VideoPlayerActivity.class).putExtra("videoModel", videoModel));
            return;
        }

        ((FragmentActivity) adapter.host).startActivity(
                new Intent((FragmentActivity) adapter.host, ReviewDetailsActivity.class).putExtra("reviewModel", item));
    }
}
