/*
 * Checks where the medium picker leads: signed out, the picked medium is saved under the "medium"
 * preference, MainActivity starts next and the picker finishes; signed in, picking a medium leads
 * to HomeActivity.
 */
package com.quanetix.brateria.general_activities;

import android.content.Context;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SelectMediumActivityTest extends AppTest {
    @Test
    public void signedOutThePickedMediumIsKeptAndSignInFollows() {
        // Signing out first is what sends the picker to MainActivity. The second test skips it and
        // gets HomeActivity instead.
        signOut();
        SelectMediumActivity select = start(SelectMediumActivity.class);
        select.findViewById(R.id.select_medium_english_btn).performClick();
        assertEquals("english", select.getSharedPreferences("com.quanetix.brateria", Context.MODE_PRIVATE).getString("medium", null));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(select.isFinishing());
    }

    @Test
    public void signedInItGoesBackHome() {
        SelectMediumActivity select = start(SelectMediumActivity.class);
        select.findViewById(R.id.select_medium_assamese_btn).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
