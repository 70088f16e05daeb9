package app.main.core.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quanetix.brateria.general_activities.ChapterVideosActivity;
import com.quanetix.brateria.general_activities.SubjectPlanActivity;
import com.quanetix.brateria.player.VideoPlayerActivity;

import app.model.VideoModel;

/**
 * A video row of ChapterVideosActivity: a free video, or any video when the screen was opened with
 * hasAccess, plays in VideoPlayerActivity; otherwise the subject's plan screen opens.
 */
public final class VideoClickListener implements View.OnClickListener {
    public final Object adapter;
    public final VideoModel video;

    public VideoClickListener(Object adapter, VideoModel video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        ChapterVideosActivity activity = (ChapterVideosActivity) context;
        if ("Free".equalsIgnoreCase(video.getPlan()) || activity.hasAccess) {
            context.startActivity(new Intent(context, VideoPlayerActivity.class)
                    .putExtra("videoModel", video).putExtra("paid", activity.hasAccess));
        } else {
            context.startActivity(new Intent(context, SubjectPlanActivity.class)
                    .putExtra("subjectModel", activity.subjectModel));
        }
    }
}
