/*
 * Lists every video in the chapter of the "videoModel" argument, using that video's own class,
 * subject, section and chapter ids as the path. A tap either starts the player or shows a toast;
 * the access flags come from the fragment arguments.
 */
package app.main.core.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.quanetix.brateria.player.VideoPlayerActivity;

import app.model.VideoModel;

/**
 * "Video" tab of VideoAndDoubtActivity: the videos of the opened video's chapter (Videos/<classId>/
 * <subjectId>/<sectionId>/<chapterId>). A free video, or any with hasAccess or videoAccess, plays.
 */
public class VideoListFragment extends ContentListFragment<VideoModel> {

    @Override
    public Query query() {
        VideoModel video = (VideoModel) requireArguments().getSerializable("videoModel");
        return FirebaseDatabase.getInstance().getReference().child("Videos").child(video.getClassId())
                .child(video.getSubjectId()).child(video.getSectionId()).child(video.getChapterId());
    }

    @Override
    public Class<VideoModel> modelClass() {
        return VideoModel.class;
    }

    @Override
    public String nameOf(VideoModel item) {
        return item.getVideoName();
    }

    @Override
    public void open(VideoModel item) {
        Bundle args = requireArguments();
        boolean hasAccess = args.getBoolean("hasAccess", false);
        // "Free" is the receiver, so a null plan does not throw, and the comparison ignores case.
        // Example: plan "free" with both flags false still plays, with paid false.
        if ("Free".equalsIgnoreCase(item.getPlan()) || hasAccess || args.getBoolean("videoAccess", false)) {
            startActivity(new Intent(getActivity(), VideoPlayerActivity.class)
                    .putExtra("videoModel", item).putExtra("paid", hasAccess));
        } else {
            // A locked video opens no screen.
            Toast.makeText(getActivity(), "This video is locked", Toast.LENGTH_SHORT).show();
        }
    }
}
