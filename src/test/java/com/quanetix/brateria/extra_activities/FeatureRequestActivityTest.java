package com.quanetix.brateria.extra_activities;

import android.widget.EditText;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Sends a feature request through the feedback field and checks the result. Text that is not empty
 * is stored under FeatureRequest with the requesting user's uid, a thank-you toast is shown and
 * the screen closes. Empty text sets an error on the field, nothing is written and the screen
 * stays open.
 */
public class FeatureRequestActivityTest extends AppTest {
    private static void send(FeatureRequestActivity request, String text) {
        ((EditText) request.findViewById(R.id.feedback_input)).setText(text);
        request.findViewById(R.id.feedback_submit).performClick();
        // Idles so the write and the toast complete before checks.
        idle();
    }

    @Test
    public void aRequestIsSavedAndTheScreenCloses() {
        FeatureRequestActivity request = start(FeatureRequestActivity.class);
        send(request, "A dark theme, please");
        // The entry is keyed by the screen's requestId, so the test reads that same key back.
        Map<?, ?> saved = (Map<?, ?>) valueAt("FeatureRequest/" + request.requestId);
        assertEquals("A dark theme, please", saved.get("text"));
        assertEquals(STUDENT, saved.get("uid"));
        assertEquals("Thank you", ShadowToast.getTextOfLatestToast());
        assertTrue(request.isFinishing());
    }

    @Test
    public void anEmptyRequestIsRefused() {
        FeatureRequestActivity request = start(FeatureRequestActivity.class);
        send(request, "");
        assertEquals("Required", ((EditText) request.findViewById(R.id.feedback_input)).getError().toString());
        // The whole FeatureRequest node is still absent, proving no entry of any key was written.
        assertNull(valueAt("FeatureRequest"));
        assertFalse(request.isFinishing());
    }
}
