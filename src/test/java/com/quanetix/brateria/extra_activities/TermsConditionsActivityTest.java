/*
 * Starts the terms and conditions screen and checks that its text begins with the expected opening
 * words.
 */
package com.quanetix.brateria.extra_activities;

import android.widget.TextView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class TermsConditionsActivityTest extends AppTest {
    @Test
    public void showsTheTerms() {
        TermsConditionsActivity terms = start(TermsConditionsActivity.class);
        // Comparing only the start lets the rest of the terms change without breaking the test.
        assertTrue(((TextView) terms.findViewById(R.id.txt_terms_and_condition)).getText().toString().startsWith("A plan gives access"));
    }
}
