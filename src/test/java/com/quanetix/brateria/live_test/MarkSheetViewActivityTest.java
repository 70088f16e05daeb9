/*
 * Checks the mark sheet a student reaches from a live test's result. Each test opens the screen
 * with the "algebra12" test model and reads its text views. It then either follows the certificate
 * button to the next screen or removes the student's marks first to see the not-attempted state.
 * Both tests depend on the database fixture that `AppTest` and `LiveTestData` load.
 */
package com.quanetix.brateria.live_test;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.model.TestModel;

import static org.junit.Assert.assertEquals;

public class MarkSheetViewActivityTest extends AppTest {
    /** Opens the mark sheet as the test screen's result button does. */
    private static MarkSheetViewActivity open() {
        // The screen gets only the serialized test model under "testModel". Marks and the
        // student's name come from the database, so each test changes the database before calling
        // this.
        return start(MarkSheetViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), MarkSheetViewActivity.class)
                .putExtra("testModel", LiveTestData.test("algebra12")));
    }

    private static String text(MarkSheetViewActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMarksAndOpensTheCertificate() {
        MarkSheetViewActivity sheet = open();
        assertEquals("Ananya Das", text(sheet, R.id.marksheet_name_view));
        assertEquals("4", text(sheet, R.id.marksmess));
        assertEquals("6", text(sheet, R.id.live_test_max_marksmess));
        // The percentage is marks over maximum, rounded to two places: 4 / 6 × 100 = 66.666… shows
        // as "66.67%".
        assertEquals("66.67%", text(sheet, R.id.percentage_messview));
        assertEquals("Attempted", text(sheet, R.id.statusmess_view));
        sheet.findViewById(R.id.marksheet_certificate_button_).performClick();
        // The click only queues the launch, so the looper must run before `nextStarted()` can see
        // the intent.
        idle();
        Intent next = nextStarted();
        assertEquals(LiveTestCertificateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Ananya Das", next.getStringExtra("name"));
        assertEquals("algebra12", ((TestModel) next.getSerializableExtra("testModel")).getTestId());
    }

    @Test
    public void withoutMarksTheTestIsNotAttempted() {
        // Deleting this student's entry under StudentsMarks for "algebra12" is what the screen
        // reads as no attempt.
        FirebaseDatabase.getInstance().getReference("Exam/LiveTests/StudentsMarks/algebra12/student1").removeValue();
        MarkSheetViewActivity sheet = open();
        // With no marks entry the marks fall back to "0". The solution view is hidden rather than
        // left showing with empty data.
        assertEquals("0", text(sheet, R.id.marksmess));
        assertEquals("Not attempted", text(sheet, R.id.statusmess_view));
        assertEquals(View.GONE, sheet.findViewById(R.id.view_solution_messview).getVisibility());
    }
}
