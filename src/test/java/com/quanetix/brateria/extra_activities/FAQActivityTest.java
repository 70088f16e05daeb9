package com.quanetix.brateria.extra_activities;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Checks that the FAQ list shows its entries in order and follows later database changes. The row
 * helper lays the list out so view holders exist, then joins the texts of a row's TextView
 * children, each followed by a newline.
 */
public class FAQActivityTest extends AppTest {
    private static String row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        StringBuilder text = new StringBuilder();
        android.view.ViewGroup item = (android.view.ViewGroup) list.findViewHolderForAdapterPosition(position).itemView;
        for (int i = 0; i < item.getChildCount(); i++) {
            // Only direct TextView children are read, so texts nested deeper in a row are not
            // included.
            if (item.getChildAt(i) instanceof TextView) text.append(((TextView) item.getChildAt(i)).getText()).append('\n');
        }
        return text.toString();
    }

    @Test
    public void showsTheQuestionsInOrderAndFollowsChanges() {
        FAQActivity faq = start(FAQActivity.class);
        RecyclerView list = faq.findViewById(R.id.faq_recycler);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(row(list, 0).contains("How do I buy a subject?"));
        assertTrue(row(list, 2).contains("Three hours after the test ends."));
        Map<String, Object> entry = new HashMap<>();
        // An order key of 0 sorts before the three starting entries, so the new entry must appear
        // at row 0.
        entry.put("orderKey", 0);
        entry.put("question", "Is there a free subject?");
        entry.put("answer", "General Science is free.");
        FirebaseDatabase.getInstance().getReference("Others/FAQ/BrateRia/faq0").setValue(entry);
        // Idling delivers the database change to the screen's listener, which grows the list from
        // 3 to 4 without restarting the screen.
        idle();
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(row(list, 0).contains("General Science is free."));
    }
}
