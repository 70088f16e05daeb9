/*
 * Starts the privacy policy screen and checks that its text view begins with the policy's expected
 * opening words.
 */
package com.quanetix.brateria.extra_activities;

import android.widget.TextView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class PrivacyPolicyActivityTest extends AppTest {
    @Test
    public void showsThePolicy() {
        PrivacyPolicyActivity privacy = start(PrivacyPolicyActivity.class);
        // Only the opening is compared, so the rest of the policy can change without breaking this
        // check.
        assertTrue(((TextView) privacy.findViewById(R.id.txt_privacy_policy)).getText().toString().startsWith("We store your name"));
    }
}
