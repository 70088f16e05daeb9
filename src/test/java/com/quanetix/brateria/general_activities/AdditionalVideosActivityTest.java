/*
 * Checks the exam-tips extra video list. It must have two rows: the first, free, starts the video
 * player with its VideoModel; the second, paid, opens the subject plan screen. open() lays out the
 * list so both row holders exist before they are clicked.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.player.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.model.SubjectModel;
import app.model.VideoModel;

import static org.junit.Assert.assertEquals;

public class AdditionalVideosActivityTest extends AppTest {
    private static RecyclerView open() {
        AdditionalVideosActivity activity = start(AdditionalVideosActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdditionalVideosActivity.class)
                        .putExtra("subjectModel", model("Data/Subjects/ClassSubjects/class10/examtips", SubjectModel.class)));
        RecyclerView list = activity.findViewById(R.id.recyclerview_videos_act);
        // Without a measure and layout, the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition finds nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aFreeVideoPlaysAndAPaidOneLeadsToThePlans() {
        RecyclerView list = open();
        assertEquals(2, list.getAdapter().getItemCount());
        View free = list.findViewHolderForAdapterPosition(0).itemView;
        free.performClick();
        Intent next = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        // The video passed is tips1, the model of the first row.
        assertEquals("tips1", ((VideoModel) next.getSerializableExtra("videoModel")).getVideoId());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(SubjectPlanActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
