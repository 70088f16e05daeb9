/*
 * Checks the list of one video's doubts, reached the way a user reaches it. openFromTopicList()
 * opens the science topic list, clicks the first row's share area and takes the intent that click
 * started. It then starts the doubts screen with that intent, so the screen gets the extras the
 * topic list really sends. The test lays out the list, expects one doubt with its text, and
 * expects the row's action button to open that doubt's solution.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;

import app.model.DoubtItem;

import static org.junit.Assert.assertEquals;

public class VideoDoubtActivityTest extends AppTest {
    /** The doubts of the science video "Laws of reflection", opened from its row in the topic list. */
    public static VideoDoubtActivity openFromTopicList() {
        TopicVideosActivity topic = TopicVideosActivityTest.openTopic("science", "light", "reflect");
        TopicVideosActivityTest.row(topic, 0).findViewById(R.id.share_layout).performClick();
        Intent next = nextStarted();
        assertEquals(VideoDoubtActivity.class.getName(), next.getComponent().getClassName());
        // The click only yields an intent; start() runs the screen from it.
        return start(VideoDoubtActivity.class, next);
    }

    @Test
    public void showsTheStudentsDoubtsAndOpensTheirSolutions() {
        VideoDoubtActivity activity = openFromTopicList();
        RecyclerView list = activity.findViewById(R.id.doubtRecyclerView);
        // Without a measure and layout pass the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition returns null; 1080 by 1920 pixels leaves room for the
        // row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Why is the angle of incidence always equal to the angle of reflection?",
                ((TextView) row.findViewById(R.id.doubt_text_view)).getText().toString());
        row.findViewById(R.id.doubt_action_button).performClick();
        Intent next = nextStarted();
        assertEquals(DoubtSolutionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("doubt1", ((DoubtItem) next.getSerializableExtra("doubtModel")).getDoubtId());
    }
}
