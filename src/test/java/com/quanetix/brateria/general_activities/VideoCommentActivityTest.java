/*
 * Checks posting feedback on a topic video. open() starts the comment screen with subject,
 * chapter, topic and video models, each read from its database path; the topic's path is built
 * under the chapter's. Each test types into the input, clicks post and idles, then reads
 * Data/Others/VideoComments back. A real comment is stored once, trimmed, with the student's name
 * and the video's id. A blank one is refused with a toast, and nothing is stored.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.widget.EditText;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.model.ChapterModel;
import app.model.SubjectModel;
import app.model.TopicModel;
import app.model.VideoModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class VideoCommentActivityTest extends AppTest {
    private VideoCommentActivity open() {
        String topic = "Data/Chapters/class10/maths/algebra";
        return start(VideoCommentActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoCommentActivity.class)
                .putExtra("subjectModel", model("Data/Subjects/ClassSubjects/class10/maths", SubjectModel.class))
                .putExtra("chapterModel", model(topic, ChapterModel.class))
                .putExtra("topicModel", model(topic + "/Topics/lineq", TopicModel.class))
                .putExtra("videoModel", model("Data/Videos/TopicVideos/class10/maths/algebra/lineq/lineq1", VideoModel.class)));
    }

    @Test
    public void aCommentIsPostedUnderTheStudentsName() {
        VideoCommentActivity activity = open();
        ((EditText) activity.findViewById(R.id.commentInput)).setText("  Very clear, thank you  ");
        activity.findViewById(R.id.postButton).performClick();
        idle();
        Map<?, ?> comments = (Map<?, ?>) valueAt("Data/Others/VideoComments");
        assertEquals(1, comments.size());
        // The comment sits under a key the test does not know, so the single value is taken from
        // the map.
        Map<?, ?> comment = (Map<?, ?>) comments.values().iterator().next();
        assertEquals("Very clear, thank you", comment.get("comment"));
        assertEquals("Ananya Das", comment.get("name"));
        assertEquals("lineq1", comment.get("videoId"));
        // The same toast confirms the post.
        assertEquals("Feedback sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyCommentIsRefused() {
        VideoCommentActivity activity = open();
        ((EditText) activity.findViewById(R.id.commentInput)).setText("   ");
        activity.findViewById(R.id.postButton).performClick();
        idle();
        assertEquals("Please write a feedback", ShadowToast.getTextOfLatestToast());
        // No node at all is written for a refused comment.
        assertNull(valueAt("Data/Others/VideoComments"));
    }
}
