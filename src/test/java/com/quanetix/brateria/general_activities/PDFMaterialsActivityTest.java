/*
 * Robolectric tests of the path to study notes, plus screen helpers that other tests use. layOut
 * sizes and lays out the window repeatedly, find searches the view tree for a TextView with
 * exactly the given text, and tap uses both to click whatever holds that text. The test goes from
 * the materials screen through a topic tile to the topic's notes, and then opens a note in the web
 * PDF viewer.
 */
package com.quanetix.brateria.general_activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.WebPDFViewActivity;

import org.junit.Test;

import app.model.ChapterModel;
import app.model.NoteModel;
import app.model.TopicModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PDFMaterialsActivityTest extends AppTest {
    /** Lays the screen out on a tall phone and taps the row that shows the text. */
    public static void tap(Activity activity, String text) {
        View root = layOut(activity);
        View view = find(root, text);
        // The failure message lists the screen's texts, to show what was there instead.
        assertNotNull("no \"" + text + "\" on screen: " + DoubtSolutionActivityTest.texts(root), view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    public static View layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Three passes with a looper drain between them let data that arrives after one layout be
        // bound and laid out in the next.
        for (int pass = 0; pass < 3; pass++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 20000);
            idle();
        }
        return root;
    }

    private static View find(View view, String text) {
        // The search is depth-first in child order and returns the first TextView whose whole text
        // matches exactly; partial text never matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void aTopicsPdfNotesOpenInThePdfScreen() {
        PDFMaterialsActivity materials = start(PDFMaterialsActivity.class);
        assertTrue(DoubtSolutionActivityTest.texts(layOut(materials)).contains("Real numbers"));
        // the chapter's topics are picture tiles, in their order: the second is "Irrational numbers"
        RecyclerView topics = materials.findViewById(R.id.topicsList);
        // The tile is reached by its adapter position rather than by text, because the tiles are
        // pictures.
        topics.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.contentImageView).performClick();
        Intent next = nextStarted();
        assertEquals(PDFActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("numbers", ((ChapterModel) next.getSerializableExtra("chapterModel")).getChapterId());
        assertEquals("irrational", ((TopicModel) next.getSerializableExtra("topicModel")).getTopicId());

        // The notes screen is started from the intent the materials screen sent.
        PDFActivity notes = start(PDFActivity.class, next);
        tap(notes, "Proving numbers irrational");
        next = nextStarted();
        assertEquals(WebPDFViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.invalid/notes/irrationalnotes.pdf", ((NoteModel) next.getSerializableExtra("noteModel")).getDocUrl());
    }
}
