/*
 * Tests the reply editor opened from a doubt's solutions screen. openFrom taps the add-solution
 * button and launches whatever intent that tap started. One test sends a reply, then checks it is
 * stored, the doubt stays unsolved, and a reloaded solutions screen lists the new text. The other
 * test checks that an empty reply is refused.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.quanetix.brateria.general_activities.DoubtSolutionActivityTest.SOLUTIONS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CreateDoubtReplyActivityTest extends AppTest {
    private static CreateDoubtReplyActivity openFrom(DoubtSolutionActivity solutions) {
        solutions.findViewById(R.id.add_new_solution).performClick();
        return start(CreateDoubtReplyActivity.class, nextStarted());
    }

    @Test
    public void aReplyIsSentAndShowsWithTheSolutions() {
        DoubtSolutionActivity solutions = DoubtSolutionActivityTest.open();
        CreateDoubtReplyActivity reply = openFrom(solutions);
        ((EditText) reply.findViewById(R.id.replyInput)).setText("So the image is as far behind the mirror as the object is in front?");
        reply.findViewById(R.id.replySubmit).performClick();
        idle();
        assertEquals("Reply Sent", ShadowToast.getTextOfLatestToast());
        assertTrue(reply.isFinishing());
        // SOLUTIONS starts with three entries, as the empty-reply test confirms, so one sent reply
        // makes four.
        assertEquals(4, ((Map<?, ?>) valueAt(SOLUTIONS)).size());
        // Sending a reply leaves the doubt's solved flag false in the student-wise index.
        assertEquals(false, valueAt("Data/Doubts/StudentWise/class10/science/student1/doubt1/solved"));

        // onResume is called directly on the solutions screen that is still open. It answers by
        // starting a new DoubtSolutionActivity, which is then launched to check that the reply
        // shows.
        solutions.onResume();
        Intent reload = nextStarted();
        assertEquals(DoubtSolutionActivity.class.getName(), reload.getComponent().getClassName());
        DoubtSolutionActivity reloaded = start(DoubtSolutionActivity.class, reload);
        assertTrue(DoubtSolutionActivityTest.shown((RecyclerView) reloaded.findViewById(R.id.throw_exception))
                .contains("So the image is as far behind the mirror as the object is in front?"));
    }

    @Test
    public void anEmptyReplyIsRefused() {
        CreateDoubtReplyActivity reply = openFrom(DoubtSolutionActivityTest.open());
        // With no text typed, the editor stays open, shows a toast, and writes nothing, so the
        // count stays at three.
        reply.findViewById(R.id.replySubmit).performClick();
        idle();
        assertEquals("Reply is empty", ShadowToast.getTextOfLatestToast());
        assertFalse(reply.isFinishing());
        assertEquals(3, ((Map<?, ?>) valueAt(SOLUTIONS)).size());
    }
}
