/*
 * Checks the screen that pairs a chapter's videos with the student's doubts on one ViewPager.
 * open() first writes one private doubt to the database, then starts the activity with the chapter
 * intent built by ChapterVideosActivityTest, a video model read from the database, the chapter
 * name and the access flags. The test then walks the pages in order. The first page's list must
 * hold two videos and start the player for the second one. The pager is then moved to the second
 * page, whose first row must show the written doubt and open it for editing.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.player.VideoPlayerActivity;

import org.junit.Test;

import app.model.DoubtItem;
import app.model.VideoModel;

import static com.quanetix.brateria.general_activities.ChapterVideosActivityTest.chapterIntent;
import static com.quanetix.brateria.general_activities.ChapterVideosActivityTest.laidOut;
import static com.quanetix.brateria.general_activities.ChapterVideosActivityTest.map;
import static org.junit.Assert.assertEquals;

public class VideoAndDoubtActivityTest extends AppTest {
    /**
     * The segments follow the doubt's own fields (class, subject, section, chapter and video),
     * then the student; the doubt written in open() sits one level below, at d1.
     */
    public static final String PRIVATE_DOUBTS = "Doubts/PrivateDoubts/class10/maths/sec1/algebra/v1/student1";

    /** Opened as the free section's activation screen opens a video: its chapter's videos and the student's doubts. */
    public static VideoAndDoubtActivity open() {
        Intent intent = chapterIntent(VideoAndDoubtActivity.class);
        // The doubt is written before start(), so it is already in the database when the screen
        // loads its doubts.
        FirebaseDatabase.getInstance().getReference(PRIVATE_DOUBTS + "/d1").setValue(map("doubtId", "d1",
                "doubt", "What is a coefficient?", "classId", "class10", "subjectId", "maths", "sectionId", "sec1",
                "chapterId", "algebra", "videoId", "v1", "time", 1795181700000L, "orderKey", "001"));
        intent.putExtra("videoModel", model("Videos/class10/maths/sec1/algebra/v1", VideoModel.class))
                .putExtra("chapterName", "Algebra").putExtra("hasAccess", false)
                .putExtra("videoAccess", true).putExtra("doubtAccess", false);
        return start(VideoAndDoubtActivity.class, intent);
    }

    @Test
    public void showsTheChaptersVideosAndTheStudentsDoubts() {
        VideoAndDoubtActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.video_view_pager_id);
        RecyclerView videos = laidOut(pager.getChildAt(0).findViewById(R.id.fragment_content_list_rec_view_id));
        assertEquals(2, videos.getAdapter().getItemCount());
        // Position 1 is the second video, whose id must be v2 and not the v1 the screen was opened
        // with.
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("v2", ((VideoModel) next.getSerializableExtra("videoModel")).getVideoId());

        pager.setCurrentItem(1);
        // Idling lets the pager settle on the new page before its second child is looked up.
        idle();
        RecyclerView doubts = laidOut(pager.getChildAt(1).findViewById(R.id.fragment_content_list_rec_view_id));
        TextView doubt = doubts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.single_video_name_view_id);
        assertEquals("What is a coefficient?", doubt.getText().toString());
        doubts.findViewHolderForAdapterPosition(0).itemView.performClick();
        next = nextStarted();
        assertEquals(EditDoubtActivity.class.getName(), next.getComponent().getClassName());
        // The doubt reaches the edit screen as the serialized model under doubtModel, keeping the
        // id it was stored with.
        assertEquals("d1", ((DoubtItem) next.getSerializableExtra("doubtModel")).getDoubtId());
    }
}
