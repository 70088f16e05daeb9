/*
 * Tests the solutions screen for doubt1 and provides list helpers that other tests reuse. open
 * launches the screen with only the doubt model. shown lays the list out on a very tall area and
 * gathers the text of each bound row, and texts does the same for a single view. The tests check
 * the three existing solutions and the reply button, then that solutions arrive in pages of ten
 * with the rest loading later.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.DoubtItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DoubtSolutionActivityTest extends AppTest {
    /**
     * The path holding doubt1's solutions, which starts with three entries.
     */
    public static final String SOLUTIONS = "Data/Doubts/Solutions/class10/science/light/reflect/reflect1/student1/doubt1";

    /** Opened as the doubt list's "solutions" button opens it: with the doubt alone. */
    public static DoubtSolutionActivity open() {
        DoubtItem doubt = model("Data/Doubts/Questions/class10/science/light/reflect/reflect1/student1/doubt1", DoubtItem.class);
        return start(DoubtSolutionActivity.class, new Intent(RuntimeEnvironment.getApplication(), DoubtSolutionActivity.class)
                .putExtra("doubtModel", doubt));
    }

    /** The texts the list shows, row by row, after laying it out on a tall screen. */
    public static List<String> shown(RecyclerView list) {
        list.measure(0, 0);
        // A 20000-pixel height lets the RecyclerView bind every row it holds rather than just one
        // screen's worth. The result therefore reflects what is loaded, not what fits on a phone.
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        // Only attached child views are visited, so rows that were never bound are absent from the
        // result.
        for (int i = 0; i < list.getChildCount(); i++) collect(list.getChildAt(i), texts);
        return texts;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * Walks depth-first, parent before children. A TextView counts only if its own visibility is
     * VISIBLE and its text is non-empty. A parent's visibility is not checked, so a visible
     * TextView inside a hidden group is still collected.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    @Test
    public void showsTheSolutionsAndOpensTheReplyEditor() {
        DoubtSolutionActivity activity = open();
        List<String> texts = shown(activity.findViewById(R.id.throw_exception));
        assertEquals(3, activity.solutionList.size());
        assertTrue(texts.contains("Thank you! Does this also hold for a curved mirror?"));
        // The first collected text starts the first row. Row 0 is expected to begin with the
        // answer about angles measured from the normal.
        assertTrue(texts.get(0).startsWith("Both angles are measured from the normal"));
        activity.findViewById(R.id.add_new_solution).performClick();
        Intent next = nextStarted();
        assertEquals(CreateDoubtReplyActivity.class.getName(), next.getComponent().getClassName());
        // The reply editor gets the same doubt, identified here by the id doubt1.
        assertEquals("doubt1", ((DoubtItem) next.getSerializableExtra("doubtModel")).getDoubtId());
    }

    @Test
    public void solutionsComeTenAPageAndTheNextPageLoadsAtTheEnd() {
        // Adds ten solutions, sol4 to sol13, each 1000 ms later than the one before. Together with
        // the three existing ones that makes 13, which is more than one page of ten.
        for (int i = 4; i <= 13; i++) {
            Map<String, Object> solution = new HashMap<>();
            solution.put("solutionId", "sol" + i);
            solution.put("solution", "Answer " + i);
            solution.put("from", "teacher");
            solution.put("time", 1795322700000L + i * 1000L);
            FirebaseDatabase.getInstance().getReference(SOLUTIONS).child("sol" + i).setValue(solution);
        }
        DoubtSolutionActivity activity = open();
        // Right after opening, only the first page is loaded, so Answer 13 is not yet shown.
        assertFalse(shown(activity.findViewById(R.id.throw_exception)).contains("Answer 13"));
        // After 3000 ms of idle time the later page has loaded. solutionList then holds all 13,
        // and the last answer appears in the list.
        idleFor(3000);
        List<String> texts = shown(activity.findViewById(R.id.throw_exception));
        assertEquals(13, activity.solutionList.size());
        assertTrue(texts.contains("Answer 13"));
    }
}
