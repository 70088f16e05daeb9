/*
 * Only checks that the survey screen starts and that its next button reads "Next".
 */
package com.quanetix.brateria.general_activities;

import android.widget.TextView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SurveyActivityTest extends AppTest {
    @Test
    public void opensWithItsQuestionAndNextButton() {
        SurveyActivity survey = start(SurveyActivity.class);
        assertEquals("Next", ((TextView) survey.findViewById(R.id.survey_next_btn_id)).getText().toString());
    }
}
