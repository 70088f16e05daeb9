/*
 * Supplies ContentListFragment with the four hooks it needs for the doubts tab: the database
 * query, the class each child is read into, the text shown per row, and what a tap does. The query
 * path is built from the "videoModel" argument and ends in the current user's uid, so each user
 * reads only their own subtree under that video.
 */
package app.main.core.fragments;

import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.quanetix.brateria.general_activities.EditDoubtActivity;

import app.model.DoubtItem;
import app.model.VideoModel;

/**
 * "Doubts" tab of VideoAndDoubtActivity: the signed-in student's doubts on the opened video
 * (Doubts/PrivateDoubts/<classId>/<subjectId>/<sectionId>/<chapterId>/<videoId>/<uid>, as
 * EditDoubtActivity writes them); a doubt opens in EditDoubtActivity.
 */
public class DoubtsFragment extends ContentListFragment<DoubtItem> {

    /**
     * Precondition: a signed-in user, because the last path segment is that user's uid.
     */
    @Override
    public Query query() {
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments.
        VideoModel video = (VideoModel) requireArguments().getSerializable("videoModel");
        return FirebaseDatabase.getInstance().getReference().child("Doubts").child("PrivateDoubts")
                .child(video.getClassId()).child(video.getSubjectId()).child(video.getSectionId())
                .child(video.getChapterId()).child(video.getVideoId())
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @Override
    public Class<DoubtItem> modelClass() {
        return DoubtItem.class;
    }

    @Override
    public String nameOf(DoubtItem item) {
        return item.getDoubt();
    }

    @Override
    public void open(DoubtItem item) {
        // The tapped item itself goes out as the "doubtModel" extra, so the editor works on that
        // doubt.
        startActivity(new Intent(getActivity(), EditDoubtActivity.class).putExtra("doubtModel", item));
    }
}
