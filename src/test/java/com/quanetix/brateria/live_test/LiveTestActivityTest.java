/*
 * Checks the screen where a student takes a live test and later reviews it, using the sample test
 * algebra12 with three questions worth two marks each. open() builds the intent the instructions
 * screen sends: a server time set relative to the test's start, end or declare timestamp, the
 * saved marks and answers, and joined, derived from whether marks are given. Depending on that
 * time, the screen does one of four things. It takes answers and saves marks, responses and the
 * submit time under the student's nodes. It counts down and submits on its own. It refuses answers
 * before the result. Or it marks each answer right or wrong. The tests drive the screen's fields
 * and buttons directly and read the database back with valueAt.
 */
package com.quanetix.brateria.live_test;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.model.StudentAnswer;
import app.model.TestModel;

import static com.quanetix.brateria.live_test.LiveTestData.answers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LiveTestActivityTest extends AppTest {
    /**
     * Each of these three nodes is keyed by the test id and then the student id.
     */
    private static final String MARKS = "Exam/LiveTests/StudentsMarks/algebra12/student1";
    private static final String RESPONSES = "Exam/LiveTests/Responses/algebra12/student1";
    private static final String SUBMITTED = "Exam/LiveTests/SubmitTime/algebra12/student1";

    /** Opens "Algebra Weekly Test 12" as the instructions screen does, at the given server time. */
    private static LiveTestActivity open(long serverTime, Integer marks, HashMap<String, StudentAnswer> answers) {
        // Passing a boxed Long and an Integer selects putExtra's Serializable overload, so these
        // extras are stored as serializables, and a null marks value is stored as null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTestActivity.class)
                .putExtra("testModel", LiveTestData.test("algebra12"))
                .putExtra("serverTime", Long.valueOf(serverTime))
                .putExtra("marksObtained", marks)
                .putExtra("joined", marks != null)
                .putExtra("responseModelMap", answers);
        return start(LiveTestActivity.class, intent);
    }

    private static long startTime() {
        // Reads the sample test so every time here follows the database's timestamps.
        return LiveTestData.test("algebra12").getStartTimestamp();
    }

    /** A fresh student during the test: two MCQs and the numeric question, then "End test". */
    @Test
    public void takingTheTestScoresTheAnswersAndSubmits() {
        // One minute after the start, the test is running and the first question shows.
        LiveTestActivity live = open(startTime() + 60_000, null, new HashMap<>());
        assertEquals("Which value of x satisfies 3x + 5 = 20?", live.questionText.getText().toString());
        live.optionBButton.performClick();
        // Marks are checked only after 1.5 s of looper time; B is q1's right answer and brings the
        // total to 2.
        idleFor(1500);
        assertEquals(2L, valueAt(MARKS));
        live.nextButton.performClick();
        idle();
        live.optionAButton.performClick();
        // A is wrong for q2, so the total stays at 2.
        idleFor(1500);
        live.nextButton.performClick();
        idle();
        assertEquals("Q no. 3", live.questionNumberText.getText().toString());
        // The numeric answer is only typed here; it is scored when the test is ended.
        live.answerInput.setText("2.5");
        live.findViewById(R.id.endTestButton).performClick();
        // End test asks for confirmation, and the positive button submits the sheet.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // 2 for q1, 0 for q2 and 2 for q3 give 4.
        assertEquals(4L, valueAt(MARKS));
        Map<?, ?> responses = (Map<?, ?>) valueAt(RESPONSES);
        assertEquals("b", responses.get("q1"));
        assertEquals("a", responses.get("q2"));
        assertEquals("2.5", responses.get("q3"));
        // Besides the student's own sheet, each answer is also written per question, keyed by
        // question and then student.
        assertEquals("a", valueAt("Exam/LiveTests/QWiseResponse/algebra12/q2/student1"));
        assertNotNull(valueAt(SUBMITTED));
        assertEquals("Test submitted", ShadowToast.getTextOfLatestToast());
        assertTrue(live.isFinishing());
    }

    @Test
    public void whenTimeRunsOutTheSheetIsSubmitted() {
        TestModel test = LiveTestData.test("algebra12");
        // Ten minutes (600,000 ms) before the end.
        LiveTestActivity live = open(test.getEndTimestamp() - 600_000, null, new HashMap<>());
        idleFor(1000);
        assertEquals(View.VISIBLE, live.endedMessage.getVisibility());
        // After one second, 9 min 59 s or a little less remains, hence the pattern 00:09:5
        // followed by any digit.
        assertTrue(live.endedMessage.getText().toString().matches("00:09:5\\d"));
        assertNull(valueAt(SUBMITTED));
        // Idling the full ten minutes passes the end: the sheet is submitted without a click,
        // testActive is cleared and the Time up! dialog shows.
        idleFor(600_000);
        assertNotNull(valueAt(SUBMITTED));
        assertEquals(false, live.testActive);
        AlertDialog timeUp = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Time up!", org.robolectric.Shadows.shadowOf(timeUp).getTitle().toString());
        // The dialog's neutral button closes the screen.
        timeUp.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(live.isFinishing());
    }

    /** Back in the test with saved answers (q2 wrong): changing it and clearing it move the marks. */
    @Test
    public void changingOrClearingAnAnswerMovesTheMarks() {
        // The saved marks are 4, with q2 answered b, which is wrong: q1 and q3 give 2 each.
        LiveTestActivity live = open(startTime() + 60_000, 4, answers("q1", "b", "q2", "b", "q3", "2.5"));
        live.nextButton.performClick();
        idle();
        assertEquals("Q no. 2", live.questionNumberText.getText().toString());
        // D is q2's right option, so the total becomes 4 + 2 = 6.
        live.optionDButton.performClick();
        idleFor(1500);
        assertEquals(6L, valueAt(MARKS));
        assertEquals("d", ((Map<?, ?>) valueAt(RESPONSES)).get("q2"));
        // Clearing the right answer takes its 2 marks back (6 - 2 = 4) and removes q2 from the
        // responses.
        live.clearAnswerButton.performClick();
        idleFor(1500);
        assertEquals(4L, valueAt(MARKS));
        assertNull(((Map<?, ?>) valueAt(RESPONSES)).get("q2"));
        // With q2 now unanswered, a second clear only shows a toast.
        live.clearAnswerButton.performClick();
        assertEquals("You have not answered yet", ShadowToast.getTextOfLatestToast());
    }

    /** After the result: each answer is marked right or wrong with the right one, and the marks open. */
    @Test
    public void afterTheResultTheSolutionsAndMarkSheetShow() {
        TestModel test = LiveTestData.test("algebra12");
        // One second after the declare time the screen is in review, and q1's saved b is shown as
        // right.
        LiveTestActivity live = open(test.getDeclareTimestamp() + 1000, 4, answers("q1", "b", "q2", "b", "q3", "2.5"));
        assertEquals(getString(R.string.right_answer), live.resultLabel.getText().toString());
        live.nextButton.performClick();
        idle();
        assertEquals(getString(R.string.wrong_answer), live.resultLabel.getText().toString());
        // The saved b on q2 is wrong, and the right option D is named.
        assertEquals("Correct option is: (D)", live.correctOptionText.getText().toString());
        live.nextButton.performClick();
        idle();
        assertEquals("Your answer: 2.5", live.answerText.getText().toString());
        // With both minValue and maxValue set, the answer shows as a range; here both ends are
        // 2.5.
        assertEquals("Correct answer range: 2.5 to 2.5", live.correctAnswerText.getText().toString());
        // After the result, the result button reads as re-evaluate and opens the mark sheet.
        assertEquals(getString(R.string.re_evaluate_test), live.resultButton.getText().toString());
        live.resultButton.performClick();
        Intent next = nextStarted();
        assertEquals(MarkSheetViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("algebra12", ((TestModel) next.getSerializableExtra("testModel")).getTestId());
    }

    /** A text-answer question keeps its answer in minValue alone, with no maxValue. */
    @Test
    public void aTextAnswerQuestionShowsItsAnswer() {
        // Removing maxValue before the screen opens turns q3 into a text-answer question.
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("Exam/LiveTests/Questions/algebra12/q3/maxValue").removeValue();
        LiveTestActivity live = open(LiveTestData.test("algebra12").getDeclareTimestamp() + 1000, 4, answers("q1", "b", "q2", "b", "q3", "2.5"));
        live.nextButton.performClick();
        idle();
        live.nextButton.performClick();
        idle();
        // The trailing space is part of the expected text.
        assertEquals("Correct answer: 2.5 ", live.correctAnswerText.getText().toString());
    }

    /** Ended, result not yet out: answers are refused until the declare time comes. */
    @Test
    public void beforeTheResultAnswersAreRefusedUntilItIsDeclared() {
        TestModel test = LiveTestData.test("algebra12");
        // One second after the end and before the declare time.
        LiveTestActivity live = open(test.getEndTimestamp() + 1000, 4, answers("q1", "b", "q2", "b", "q3", "2.5"));
        assertEquals(getString(R.string.test_has_ended), live.endedMessage.getText().toString());
        live.optionAButton.performClick();
        assertEquals("Result not declared", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, live.resultButton.getVisibility());
        // Idling the gap from end to declare carries the clock to one second past the declare
        // time: resultDeclared turns true and the button appears, while the marks stay at 4.
        idleFor(test.getDeclareTimestamp() - test.getEndTimestamp());
        assertTrue(live.resultDeclared);
        assertEquals(View.VISIBLE, live.resultButton.getVisibility());
        assertEquals(4L, valueAt(MARKS));
    }

    /** The info button lists the question numbers, saved answers marked; a number jumps to its question. */
    @Test
    public void questionPaletteJumpsToAQuestion() {
        // Only q3 is saved, with its 2 marks.
        LiveTestActivity live = open(startTime() + 60_000, 2, answers("q3", "2.5"));
        // The info button opens the palette dialog held in live.dialog, with one cell for each
        // question.
        live.findViewById(R.id.info).performClick();
        RecyclerView grid = live.dialog.findViewById(R.id.question_grid_recycler);
        assertEquals(3, grid.getAdapter().getItemCount());
        TextView third = LiveTestData.row(grid, 2).findViewById(R.id.text_view_item);
        assertEquals("3", third.getText().toString());
        // White text marks an answered question.
        assertEquals(android.graphics.Color.WHITE, third.getCurrentTextColor());
        third.performClick();
        // Idling lets the screen move to the chosen question before its texts are read.
        idle();
        assertEquals("Q no. 3", live.questionNumberText.getText().toString());
        assertEquals("Solve 4x - 3 = 7 and enter x.", live.questionText.getText().toString());
    }

    /** A palette cell reused for an unanswered question no longer shows the answered colour. */
    @Test
    public void aReusedPaletteCellShowsItsOwnQuestion() {
        LiveTestActivity live = open(startTime() + 60_000, 2, answers("q3", "2.5"));
        live.findViewById(R.id.info).performClick();
        RecyclerView grid = live.dialog.findViewById(R.id.question_grid_recycler);
        RecyclerView.ViewHolder cell = grid.getChildViewHolder(LiveTestData.row(grid, 2));
        // Binds position 0, the unanswered q1, into the holder that showed the answered q3, as
        // recycling would; the white colour must be reset, not carried over.
        grid.getAdapter().bindViewHolder(cell, 0);
        assertNotEquals(android.graphics.Color.WHITE, ((TextView) cell.itemView.findViewById(R.id.text_view_item)).getCurrentTextColor());
    }

    private static String getString(int id) {
        // Resolves the resource in the application, so expected texts follow the app's own
        // strings.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
