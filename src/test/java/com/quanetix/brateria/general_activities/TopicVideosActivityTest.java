package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.player.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.model.ChapterModel;
import app.model.SubjectModel;
import app.model.TopicModel;
import app.model.VideoModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TopicVideosActivityTest extends AppTest {
    public static <T> T model(String path, Class<T> type) {
        Object[] value = {null};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(type);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return type.cast(value[0]);
    }

    /** The topic's video list, opened as the subject home's topic row opens it. */
    public static TopicVideosActivity openTopic(String subject, String chapter, String topic) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicVideosActivity.class)
                .putExtra("subjectModel", model("Data/Subjects/ClassSubjects/class10/" + subject, SubjectModel.class))
                .putExtra("chapterModel", model("Data/Chapters/class10/" + subject + "/" + chapter, ChapterModel.class))
                .putExtra("topicModel", model("Data/Chapters/class10/" + subject + "/" + chapter + "/Topics/" + topic, TopicModel.class));
        return start(TopicVideosActivity.class, intent);
    }

    public static View row(TopicVideosActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.topicVideosRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aVideoOpensThePlayerOnItsAddress() {
        TopicVideosActivity activity = openTopic("maths", "algebra", "lineq");
        View first = row(activity, 0);
        assertEquals("Introduction to linear equations", ((android.widget.TextView) first.findViewById(R.id.title)).getText().toString());
        first.findViewById(R.id.container).performClick();
        Intent next = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        VideoModel video = (VideoModel) next.getSerializableExtra("videoModel");
        assertEquals("lineq1", video.getVideoId());
        assertTrue(next.getBooleanExtra("paid", false));
    }
}
