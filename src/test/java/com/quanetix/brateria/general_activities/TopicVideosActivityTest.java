/*
 * Opens a topic's video list from database models, with the subject taken from an opened subject
 * page, and checks what a video row does. Playing a video is gated by free or paid status,
 * purchase, device id and access expiry. The row also opens its notes or says there are none, and
 * counts happy and sad feedback under the analytics node. Doubts are refused when the subject has
 * them closed. row lays the list out on each call, so it can be used right after openTopic.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.WebPDFViewActivity;
import com.quanetix.brateria.player.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.ChapterModel;
import app.model.NoteModel;
import app.model.TopicModel;
import app.model.VideoModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopicVideosActivityTest extends AppTest {
    /** The topic's video list, opened as the subject home's topic row opens it, with the subject the home hands on. */
    public static TopicVideosActivity openTopic(String subject, String chapter, String topic) {
        // The chapter and topic models are read from class10, then subject, chapter, and
        // Topics/topic in the test database.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicVideosActivity.class)
                .putExtra("subjectModel", SubjectHomeActivityTest.openSubject(subject).subject)
                .putExtra("chapterModel", model("Data/Chapters/class10/" + subject + "/" + chapter, ChapterModel.class))
                .putExtra("topicModel", model("Data/Chapters/class10/" + subject + "/" + chapter + "/Topics/" + topic, TopicModel.class));
        return start(TopicVideosActivity.class, intent);
    }

    public static View row(TopicVideosActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.topicVideosRecyclerView);
        // measure(0, 0) passes unspecified specs, then layout gives the list a 1080x1920 box so it
        // binds the rows that fit. A row outside that box makes the next line throw.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aVideoOpensThePlayerOnItsAddress() {
        TopicVideosActivity activity = openTopic("maths", "algebra", "lineq");
        View first = row(activity, 0);
        assertEquals("Introduction to linear equations", ((android.widget.TextView) first.findViewById(R.id.title)).getText().toString());
        first.findViewById(R.id.container).performClick();
        Intent next = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        VideoModel video = (VideoModel) next.getSerializableExtra("videoModel");
        assertEquals("lineq1", video.getVideoId());
        // The paid flag is true for maths, the bought subject; the default false makes a missing
        // extra fail.
        assertTrue(next.getBooleanExtra("paid", false));
    }

    @Test
    public void aPaidVideoNeedsItsSubjectBoughtOnThisPhone() {
        TopicVideosActivity english = openTopic("english", "grammar", "tenses");
        // Row 1 is a paid video; english is not bought, so it leads to the plans.
        row(english, 1).findViewById(R.id.container).performClick();
        assertEquals(SubjectPlanActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With a changed device id, the same paid maths video leads to device registration, and
        // the list finishes itself.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0000000000000001");
        TopicVideosActivity maths = openTopic("maths", "algebra", "lineq");
        row(maths, 1).findViewById(R.id.container).performClick();
        assertEquals(DeviceRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(maths.isFinishing());

        // The subject's access expireTime is set to 1 while the changed device id is still in
        // place. A fresh list then sends the paid video to the plans, not to registration, so this
        // access value is checked before the device.
        FirebaseDatabase.getInstance().getReference("Data/Purchases/Access/student1/class10/maths/expireTime").setValue(1L);
        row(openTopic("maths", "algebra", "lineq"), 1).findViewById(R.id.container).performClick();
        assertEquals(SubjectPlanActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aFreeSubjectsVideosPlayAsFree() {
        // Science is free, so its second video plays with paid false; the default true makes a
        // missing extra fail.
        TopicVideosActivity science = openTopic("science", "light", "reflect");
        row(science, 1).findViewById(R.id.container).performClick();
        Intent next = nextStarted();
        assertEquals("reflect2", ((VideoModel) next.getSerializableExtra("videoModel")).getVideoId());
        assertFalse(next.getBooleanExtra("paid", true));
    }

    @Test
    public void aVideosNotesOpenInThePdfScreen() {
        TopicVideosActivity activity = openTopic("maths", "algebra", "lineq");
        // actions_layout opens the video's notes; idle runs what the click posted before the
        // started intent is read.
        row(activity, 0).findViewById(R.id.actions_layout).performClick();
        idle();
        Intent next = nextStarted();
        assertEquals(WebPDFViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.invalid/notes/lineq1notes.pdf", ((NoteModel) next.getSerializableExtra("noteModel")).getDocUrl());

        row(activity, 1).findViewById(R.id.actions_layout).performClick();
        idle();
        // Row 1's video has no notes, so the click starts nothing and a dialog shows this message
        // instead.
        assertEquals("No notes available for this video", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void feedbackOnAVideoIsCounted() {
        TopicVideosActivity activity = openTopic("maths", "algebra", "lineq");
        // The notes_button click is counted as 1 under Happy and the solve_button click as 1 under
        // Sad, each at the user's entry below the video's id.
        row(activity, 0).findViewById(R.id.notes_button).performClick();
        idle();
        assertEquals("Thanks for feedback", ShadowToast.getTextOfLatestToast());
        assertEquals(1L, valueAt("Data/Analytics/EmojiFeedback/VideoWise/class10/maths/lineq1/Happy/student1"));
        row(activity, 0).findViewById(R.id.solve_button).performClick();
        idle();
        assertEquals(1L, valueAt("Data/Analytics/EmojiFeedback/VideoWise/class10/maths/lineq1/Sad/student1"));
    }

    @Test
    public void doubtsAreClosedWhereTheSubjectDoesNotOpenThem() {
        // doubtOpen is set to false before the list opens; the share_layout click then starts no
        // screen and shows this dialog.
        FirebaseDatabase.getInstance().getReference("Data/Subjects/ClassSubjects/class10/science/doubtOpen").setValue(false);
        TopicVideosActivity science = openTopic("science", "light", "reflect");
        row(science, 0).findViewById(R.id.share_layout).performClick();
        // nextStarted returns null here, which means the click started no screen.
        assertNull(nextStarted());
        assertEquals("Doubt feature is not available for this subject",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}

