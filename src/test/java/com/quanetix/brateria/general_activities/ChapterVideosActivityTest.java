/*
 * Drives the chapter-videos screen under Robolectric against Realtime Database data that the test
 * writes itself. writeSection stores a class name, a section, a chapter and two videos, one Free
 * and one Paid. chapterIntent calls writeSection first and then reads models back from those
 * paths, so the section and chapter models only exist because the write comes first. laidOut
 * forces a layout pass so rows can be looked up by adapter position. The two tests check where a
 * video tap leads, with and without the hasAccess extra.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.player.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.model.ChapterModel;
import app.model.SectionModel;
import app.model.SubjectModel;
import app.model.VideoModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChapterVideosActivityTest extends AppTest {
    /**
     * Builds a map from alternating key and value arguments, so map("a", 1, "b", 2) gives {a=1,
     * b=2}. Every key must be a String, or the cast throws ClassCastException. With an odd number
     * of arguments, the read at i + 1 runs past the array and throws.
     */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /**
     * The video's class, subject, section and chapter ids are fixed to class10, maths, sec1 and
     * algebra. These match the Videos path that writeSection stores the record under. Only the id,
     * name, order key and plan vary between records.
     */
    public static Map<String, Object> video(String id, String name, String order, String plan) {
        return map("videoId", id, "videoName", name, "orderKey", order, "plan", plan,
                "serverUrl", "https://example.invalid/video/" + id + "/master.m3u8", "classId", "class10",
                "subjectId", "maths", "sectionId", "sec1", "chapterId", "algebra");
    }

    /** A section of Mathematics as the sectioned screens read it (the sample has none). */
    public static void writeSection() {
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        db.getReference("Classes/class10/className").setValue("Class 10");
        db.getReference("Sections/class10/maths/sec1").setValue(map("sectionId", "sec1", "sectionName", "Algebra basics",
                "classId", "class10", "subjectId", "maths", "orderKey", "001"));
        db.getReference("Chapters/class10/maths/sec1/algebra").setValue(map("chapterId", "algebra", "chapterName", "Algebra",
                "classId", "class10", "subjectId", "maths", "sectionId", "sec1", "orderKey", "001"));
        // v1 is Free and v2 is Paid. The tests expect v1 at adapter position 0 and v2 at position
        // 1.
        db.getReference("Videos/class10/maths/sec1/algebra/v1").setValue(video("v1", "Variables", "001", "Free"));
        db.getReference("Videos/class10/maths/sec1/algebra/v2").setValue(video("v2", "Expressions", "002", "Paid"));
        idle();
    }

    public static Intent chapterIntent(Class<?> screen) {
        writeSection();
        // The subject model is read from a path that writeSection does not write. The section and
        // chapter models come from the paths it has just written.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("subjectModel", model("Data/Subjects/ClassSubjects/class10/maths", SubjectModel.class))
                .putExtra("sectionModel", model("Sections/class10/maths/sec1", SectionModel.class))
                .putExtra("chapterModel", model("Chapters/class10/maths/sec1/algebra", ChapterModel.class));
    }

    /**
     * measure(0, 0) passes the UNSPECIFIED mode with size 0. layout then gives the list a 1080 by
     * 1920 area so the adapter binds the visible rows. Before this pass,
     * findViewHolderForAdapterPosition has no holders to return.
     */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aFreeVideoPlaysAndAPaidOneNeedsTheSectionBought() {
        ChapterVideosActivity activity = start(ChapterVideosActivity.class, chapterIntent(ChapterVideosActivity.class));
        RecyclerView list = laidOut(activity.findViewById(R.id.chapter_videos_rec_view_id));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Variables", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.single_video_name_view_id)).getText().toString());
        // Tapping row 0 (v1, Free) starts the player with that video. Tapping row 1 (v2, Paid)
        // without access starts SubjectPlanActivity instead.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("v1", ((VideoModel) next.getSerializableExtra("videoModel")).getVideoId());
        // The default is true, so this only passes if the paid extra is present and set to false.
        assertFalse(next.getBooleanExtra("paid", true));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(SubjectPlanActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withTheSectionBoughtAPaidVideoPlaysAsPaid() {
        ChapterVideosActivity activity = start(ChapterVideosActivity.class,
                chapterIntent(ChapterVideosActivity.class).putExtra("hasAccess", true));
        laidOut(activity.findViewById(R.id.chapter_videos_rec_view_id)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = nextStarted();
        assertEquals("v2", ((VideoModel) next.getSerializableExtra("videoModel")).getVideoId());
        // The default is false, so this only passes if the paid extra is present and set to true.
        assertTrue(next.getBooleanExtra("paid", false));
    }
}
