/*
 * Exercises the live class screen: session text, the comment feed, posting comments, the poll and
 * the after-class view. The screen is opened with a session model read from the database and a
 * YouTube key. Its views then follow database listeners under Live/PublicSessions, so tests write
 * to the database and idle the looper to see the change. Comments are read back by forcing a tall
 * layout of the RecyclerView so every row binds. The database is then checked for what posting and
 * answering wrote, under AllComments, IndividualComments and Responses.
 */
package com.quanetix.brateria.player;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.DoubtSolutionActivityTest;
import com.quanetix.brateria.general_activities.StoreScreens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.model.VideoSession;

import static com.quanetix.brateria.general_activities.ChapterVideosActivityTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LivePlayerActivityTest extends AppTest {
    static final String LIVE = "Live/PublicSessions/";

    static LivePlayerActivity open() {
        // The session model is read from the fixture at Sessions/live1. Tests that change the
        // session, such as ending it, must write before calling this.
        return start(LivePlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), LivePlayerActivity.class)
                .putExtra("liveSessionModel", model(LIVE + "Sessions/live1", VideoSession.class)).putExtra("apiKey", "yt-key-1"));
    }

    static String text(LivePlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The comments shown, each as its name, time and text, from the top. */
    static List<String> comments(LivePlayerActivity activity) {
        RecyclerView list = activity.findViewById(R.id.live_community_comments_recycler);
        // Lays the list out 20 000 px tall so every row binds, not only those on a phone-sized
        // screen. The second layout after idling binds rows whose data arrived while the looper
        // ran.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        idle();
        list.layout(0, 0, 1080, 20000);
        // The result is flat: each comment contributes its name, time and text in that order. That
        // is why index 0 is a name and index 2 a comment body.
        return DoubtSolutionActivityTest.texts(list);
    }

    private static void post(LivePlayerActivity activity, String comment) {
        ((EditText) activity.findViewById(R.id.live_community_comment_input_text)).setText(comment);
        activity.findViewById(R.id.live_community_comment_send_button).performClick();
        idle();
    }

    @Test
    public void showsTheSessionAndItsCommentsAndPostsOne() {
        LivePlayerActivity activity = open();
        assertEquals("Live class: quadratic equations", text(activity, R.id.title));
        assertEquals("Today's worksheet is in the Algebra notes.", text(activity, R.id.live_community_comment_text));
        assertEquals("How many roots does x^2 - 5x + 6 = 0 have?", text(activity, R.id.live_community_question_text));
        List<String> shown = comments(activity);
        // The feed is newest first, so the later comment in the fixture appears above the
        // greeting.
        assertTrue(shown.indexOf("Is the discriminant always positive here?") < shown.indexOf("Good evening, sir!"));

        post(activity, "Two roots: 2 and 3");
        // A successful post clears the input.
        assertEquals("", text(activity, R.id.live_community_comment_input_text));
        shown = comments(activity);
        assertEquals(Arrays.asList("Ananya Das", "Two roots: 2 and 3"), Arrays.asList(shown.get(0), shown.get(2)));
        // A post is written twice: once under the student's IndividualComments for this session
        // and once under AllComments, both with the same push key. That key is used to find the
        // same comment in AllComments.
        Map<?, ?> mine = (Map<?, ?>) valueAt(LIVE + "IndividualComments/student1/live1");
        assertEquals(1, mine.size());
        String key = (String) mine.keySet().iterator().next();
        assertEquals("Two roots: 2 and 3", valueAt(LIVE + "AllComments/live1/" + key + "/comment"));
    }

    @Test
    public void aBlankCommentIsNotPosted() {
        LivePlayerActivity activity = open();
        post(activity, "   ");
        // Whitespace only counts as blank. AllComments keeps only its two seeded comments, and
        // IndividualComments is never created.
        assertEquals(2, ((Map<?, ?>) valueAt(LIVE + "AllComments/live1")).size());
        assertNull(valueAt(LIVE + "IndividualComments"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void commentsComeTenAtATimeNewestFirst() {
        // i runs 10..21, adding 12 comments to the 2 seeded ones, 14 in all. Each key is built
        // from i. Time is a constant minus the key, so a larger i gets an earlier time, and
        // Comment 10 is the newest.
        for (int i = 10; i < 22; i++) {
            String key = "82026000" + i + "999";
            FirebaseDatabase.getInstance().getReference(LIVE + "AllComments/live1/" + key).setValue(map("comment", "Comment " + i,
                    "name", "Rahul Baruah", "uid", "student2", "orderKey", key, "time", 9999999999999L - Long.parseLong(key)));
        }
        LivePlayerActivity activity = open();
        // Only the first page of 10 loads at open.
        assertEquals(10, activity.comments.size());
        // on the phone's screen, with the poll shown, the list scrolled to its end reads the next page
        RecyclerView list = activity.findViewById(R.id.live_community_comments_recycler);
        // Twenty scrolls of 300 px on a 360×640 dp screen reach the end of the list. Reaching the
        // end loads the next page, which holds the remaining 4, so the total becomes 14.
        for (int i = 0; i < 20; i++) {
            StoreScreens.layOut(activity);
            list.scrollBy(0, 300);
            idle();
        }
        assertEquals(14, activity.comments.size());
        List<String> shown = comments(activity);
        // Index 2 is the first comment's text. The newest comment, Comment 10, stays on top after
        // the second page arrives.
        assertEquals("Comment 10", shown.get(2));
        assertTrue(shown.indexOf("Comment 21") < shown.indexOf("Good evening, sir!"));
    }

    @Test
    public void theCurrentQuestionIsAnsweredOnce() {
        LivePlayerActivity activity = open();
        View submit = activity.findViewById(R.id.live_community_submit_poll_button);
        submit.performClick();
        assertEquals("Choose an answer", ShadowToast.getTextOfLatestToast());
        // The options act as one radio group. Choosing option 3 clears option 2.
        activity.option2Radio.performClick();
        activity.option3Radio.performClick();
        assertFalse(activity.option2Radio.isChecked());
        submit.performClick();
        idle();
        // The stored answer holds the chosen option letter, the marks it earned as a string, and
        // the student's name. Its time is checked separately by `withoutTime`, because its value
        // is not fixed.
        assertEquals(map("option", "C", "marks", "2", "name", "Ananya Das"),
                withoutTime((Map<?, ?>) valueAt(LIVE + "Responses/live1/student1/q1")));
        // After an answer the submit button stays disabled while the same question is current.
        assertFalse(submit.isEnabled());

        // A new CurrentQuestion with a different questionId re-enables submit. An answer then goes
        // under that question's id.
        FirebaseDatabase.getInstance().getReference(LIVE + "CurrentQuestion/live1").setValue(map("questionId", "q2",
                "question", "Which is a root of x^2 = 4?", "optionA", "-2", "optionB", "0", "optionC", "1", "optionD", "4",
                "correctOption", "C", "marks", "2"));
        idle();
        assertTrue(submit.isEnabled());
        activity.option1Radio.performClick();
        submit.performClick();
        idle();
        // Option A is not the correct option C, so the stored marks are "0".
        assertEquals("0", valueAt(LIVE + "Responses/live1/student1/q2/marks"));
    }

    private static Map<?, ?> withoutTime(Map<?, ?> answer) {
        // Copies the map because the values read back may not be modifiable. The assertion
        // requires "time" to be present and stored as a Long.
        Map<Object, Object> copy = new java.util.HashMap<>(answer);
        assertTrue(copy.remove("time") instanceof Long);
        return copy;
    }

    @Test
    public void thePinnedCommentGoesWhenItIsUnpinned() {
        LivePlayerActivity activity = open();
        // Removing the pinned comment while the screen is open must hide its layout through the
        // live listener.
        FirebaseDatabase.getInstance().getReference(LIVE + "PinnedComments/live1").removeValue();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.live_community_comment_layout).getVisibility());
    }

    @Test
    public void afterTheLiveClassStudentsSeeOnlyTheirOwnComments() {
        // Once sessionStatus is "ended", the feed shows only the student's IndividualComments. The
        // public AllComments greeting must not appear.
        FirebaseDatabase.getInstance().getReference(LIVE + "Sessions/live1/sessionStatus").setValue("ended");
        FirebaseDatabase.getInstance().getReference(LIVE + "IndividualComments/student1/live1/8202700399999").setValue(map(
                "comment", "Thank you!", "name", "Ananya Das", "uid", "student1", "orderKey", "8202700399999", "time", 1797299600000L));
        LivePlayerActivity activity = open();
        List<String> shown = comments(activity);
        assertTrue(shown.contains("Thank you!"));
        assertFalse(shown.contains("Good evening, sir!"));
    }
}
