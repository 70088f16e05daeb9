/*
 * Checks the certificate screen, opened with a test and a student name. It must show the name, the
 * test's name and the test's day, and its button must close it. The indiaTime rule sets the
 * default zone, so the day formatted from the test's timestamp does not depend on the machine.
 */
package com.quanetix.brateria.live_test;

import android.content.Intent;
import android.widget.TextView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LiveTestCertificateActivityTest extends AppTest {
    @Rule
    public final TestRule indiaTime = LiveTestData.indiaTime();

    /** Opened as the mark sheet's certificate button does: the name read from the account. */
    @Test
    public void showsTheNameTheTestAndItsDay() {
        LiveTestCertificateActivity certificate = start(LiveTestCertificateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveTestCertificateActivity.class)
                        .putExtra("testModel", LiveTestData.test("algebra12")).putExtra("name", "Ananya Das"));
        assertEquals("Ananya Das", ((TextView) certificate.findViewById(R.id.textview_certificate_full_name)).getText().toString());
        assertEquals("Algebra Weekly Test 12", ((TextView) certificate.findViewById(R.id.textview_certificate_test_name)).getText().toString());
        // The day comes from the test's timestamp, formatted in the India zone that the rule sets.
        assertEquals("organized on Nov 15, 2026 on Gyan Panda App", ((TextView) certificate.findViewById(R.id.textview_certificate_date_time)).getText().toString());
        certificate.findViewById(R.id.button_certificate_live_test).performClick();
        // The button finishes the screen.
        assertTrue(certificate.isFinishing());
    }
}
