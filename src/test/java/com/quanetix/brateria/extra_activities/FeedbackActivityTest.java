package com.quanetix.brateria.extra_activities;

import android.content.Intent;
import android.widget.EditText;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FeedbackActivityTest extends AppTest {
    private static void send(FeedbackActivity feedback, String text) {
        ((EditText) feedback.findViewById(R.id.feedback_input)).setText(text);
        feedback.findViewById(R.id.feedback_submit).performClick();
        idle();
    }

    @Test
    public void feedbackIsSavedAndTheScreenCloses() {
        FeedbackActivity feedback = start(FeedbackActivity.class);
        send(feedback, "Please add more Physics videos");
        Map<?, ?> saved = (Map<?, ?>) ((Map<?, ?>) valueAt("Feedback")).values().iterator().next();
        assertEquals("Please add more Physics videos", saved.get("text"));
        assertEquals(STUDENT, saved.get("uid"));
        assertEquals("Thank you for your valuable feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackAfterARatingIsSavedUnderTheRatingsId() {
        // HomeFragment's rating box opens this screen with the id of the Rating/LessStar record.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class).putExtra("id", "rating7");
        send(start(FeedbackActivity.class, intent), "Videos buffer a lot");
        assertEquals("Videos buffer a lot", valueAt("Feedback/rating7/text"));
    }

    @Test
    public void anEmptyMessageIsRefused() {
        FeedbackActivity feedback = start(FeedbackActivity.class);
        send(feedback, "   ");
        assertEquals("Required", ((EditText) feedback.findViewById(R.id.feedback_input)).getError().toString());
        assertNull(valueAt("Feedback"));
        assertFalse(feedback.isFinishing());
    }
}
