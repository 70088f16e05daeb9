/*
 * Checks the rank holders screen for a live test, both after the result is declared and before it.
 * Each test opens the screen with the "algebra12" model and a server time placed relative to that
 * test's declare timestamp. That one value picks between two paths: the rank list loads at once,
 * or a countdown runs and the list loads when it reaches zero. The list is a RecyclerView whose
 * rows are read through `LiveTestData.row`. It holds rank rows followed by a solution row.
 */
package com.quanetix.brateria.live_test;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;

import app.model.TestModel;

import static com.quanetix.brateria.live_test.LiveTestData.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RankHoldersActivityTest extends AppTest {
    /**
     * The rule comes from `LiveTestData`. The result-time text asserted in the countdown test is
     * formatted while it is in force.
     */
    @Rule
    public final TestRule indiaTime = LiveTestData.indiaTime();

    /** Opens the rank holders as a list row's result button does, at the given server time. */
    private static RankHoldersActivity open(TestModel test, long serverTime) {
        // The screen compares the "serverTime" extra with the model's declare timestamp, not with
        // the device clock. Tests can therefore move time just by choosing this value.
        return start(RankHoldersActivity.class, new Intent(RuntimeEnvironment.getApplication(), RankHoldersActivity.class)
                .putExtra("serverTime", Long.valueOf(serverTime)).putExtra("testModel", test));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheRankHoldersAndOpensTheSolution() {
        TestModel test = LiveTestData.test("algebra12");
        // One second past the declare time puts the screen on the "result declared" path, so ranks
        // load without a countdown.
        RankHoldersActivity screen = open(test, test.getDeclareTimestamp() + 1000);
        RecyclerView ranks = screen.findViewById(R.id.recyclerview_rank_holders);
        // Four items: the rank holders in the fixture followed by one solution row. Row 3 below is
        // that solution row, not a rank.
        assertEquals(4, ranks.getAdapter().getItemCount());
        assertEquals("Priya Kalita", text(row(ranks, 0), R.id.rank_name));
        // The first place shows as "Rank 1" and later places show the bare number, as the
        // assertion on row 1 expects.
        assertEquals("Rank 1", text(row(ranks, 0), R.id.rank_position));
        assertEquals("Ananya Das", text(row(ranks, 1), R.id.rank_name));
        assertEquals("2", text(row(ranks, 1), R.id.rank_position));
        assertEquals("Algebra Weekly Test 12: solutions", text(row(ranks, 3), R.id.item_title));
        screen.findViewById(R.id.view_solution_rank_holder_listactivity).performClick();
        idle();
        Intent next = nextStarted();
        assertEquals(LiveTestInstructionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("algebra12", ((TestModel) next.getSerializableExtra("testModel")).getTestId());
    }

    @Test
    public void equalMarksShareARank() {
        // Setting r03 to 4 marks ties it with the second row. Equal marks must give the same
        // position, so rows 1 and 2 both expect "2" rather than "2" and "3".
        FirebaseDatabase.getInstance().getReference("Exam/LiveTests/RankHolders/algebra12/r03/marks").setValue(4);
        TestModel test = LiveTestData.test("algebra12");
        RecyclerView ranks = open(test, test.getDeclareTimestamp() + 1000).findViewById(R.id.recyclerview_rank_holders);
        assertEquals("2", text(row(ranks, 1), R.id.rank_position));
        assertEquals("2", text(row(ranks, 2), R.id.rank_position));
    }

    /** Before the result time a countdown shows; at zero the ranks load. */
    @Test
    public void beforeTheResultACountdownRunsThenTheRanksLoad() {
        TestModel test = LiveTestData.test("algebra12");
        // Sixty seconds before the declare time, so the countdown starts at one minute.
        RankHoldersActivity screen = open(test, test.getDeclareTimestamp() - 60_000);
        TextView countdown = screen.findViewById(R.id.countdowm_rank_holders_list_activity);
        assertEquals("Result time: 1:00 PM, Sun, 15 Nov 2026", ((TextView) screen.findViewById(R.id.result_rank_holders_list_activity)).getText().toString());
        idleFor(3000);
        // After 3 s of a 60 s countdown, the seconds field reads in the fifties, so only the
        // prefix up to its first digit is fixed.
        assertTrue(countdown.getText().toString().startsWith("00 day : 00 hour : 00 minute : 5"));
        // No rank items load while the countdown runs.
        assertEquals(0, screen.rankItems.size());
        // Running 60 more seconds carries the countdown past zero. That hides it, shows the
        // solution button and loads the same four items as the declared path.
        idleFor(60_000);
        assertEquals(View.GONE, countdown.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_solution_rank_holder_listactivity).getVisibility());
        assertEquals(4, screen.rankItems.size());
    }
}
