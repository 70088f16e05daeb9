/*
 * Checks the test-series instruction screen when it is started with class, subject and test models
 * as intent extras. The screen must show the test and subject names. The test first writes marks
 * and an answer to the database. Pressing start must then open TestSeriesActivity with those
 * marks, a joined flag and the answers, and close the instruction screen.
 */
package com.quanetix.brateria.test_series;

import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.model.ClassModel;
import app.model.StudentAnswer;
import app.model.SubjectModel;
import app.model.TestModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Nothing in the app opens this screen: it is started by intent with the extras it reads. */
public class TestSeriesInstructionActivityTest extends AppTest {
    @Test
    public void startOpensTheTestWithTheSavedMarksAndAnswers() {
        // The marks path and the answers path both use series1, the same value as the test model's
        // second argument, and student1. The 6 stored here is the value the marksObtained extra
        // must carry.
        FirebaseDatabase.getInstance().getReference("Exam/TestSeries/StudentsMarks/series1/student1").setValue(6);
        FirebaseDatabase.getInstance().getReference("Exam/TestSeries/Students/series1/student1/q1").setValue("a");
        ClassModel classModel = new ClassModel();
        classModel.setClassName("Class 10");
        SubjectModel subjectModel = new SubjectModel();
        subjectModel.setSubjectName("Mathematics");
        // Only the name and the series1 id are checked by this test; the other arguments are there
        // to fill the model.
        TestModel test = new TestModel("Algebra series 1", "series1", 1794717000000L, 1794718800000L, 1794285000000L,
                10, 5, "20 minutes", "Class 10", "Mathematics", false, 1794727800000L, "8205282999999", false);
        TestSeriesInstructionActivity screen = start(TestSeriesInstructionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestSeriesInstructionActivity.class)
                        .putExtra("classModel", classModel).putExtra("subjectModel", subjectModel).putExtra("testModel", test));
        assertEquals("Algebra series 1", ((TextView) screen.findViewById(R.id.txvTestName)).getText().toString());
        assertEquals("Mathematics", ((TextView) screen.findViewById(R.id.txvSubjectName)).getText().toString());
        screen.startButton.performClick();
        // Lets the work started by the click run to completion, so nextStarted() sees the intent
        // the screen built from the database values.
        idle();
        Intent next = nextStarted();
        assertEquals(TestSeriesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("marksObtained", 0));
        assertTrue(next.getBooleanExtra("joined", false));
        // The answers arrive as one serializable map keyed by question id, each value a
        // StudentAnswer, so q1 maps to the answer seeded as "a".
        Map<?, ?> answers = (Map<?, ?>) next.getSerializableExtra("responseModelMap");
        assertEquals("a", ((StudentAnswer) answers.get("q1")).getSelectedOption());
        // Opening the test must also close the instruction screen, so going back does not return
        // to it.
        assertTrue(screen.isFinishing());
    }
}
