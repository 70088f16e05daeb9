/*
 * Covers posting a doubt on a video. The first test walks the full route: the topic videos list, a
 * row's share button, the video's doubts screen, its add button, and finally the create screen. It
 * then types a question, attaches a photo with attachPhoto and confirms the dialog. It checks the
 * record stored under QUESTIONS and that the reread doubts list shows the new row with its image.
 * The second test checks that blank text brings up no dialog and writes nothing.
 */
package com.quanetix.brateria.general_activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import app.model.VideoModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateDoubtActivityTest extends AppTest {
    /**
     * The path holding student1's doubts on video reflect1. It already holds one entry, doubt1,
     * which is why the empty-input test expects a size of 1.
     */
    public static final String QUESTIONS = "Data/Doubts/Questions/class10/science/light/reflect/reflect1/student1";

    public static CreateDoubtActivity open() {
        return start(CreateDoubtActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreateDoubtActivity.class)
                .putExtra("videoModel", model("Data/Videos/TopicVideos/class10/science/light/reflect/reflect1", VideoModel.class)));
    }

    /** Picks a photo as the system chooser hands it back, and waits for it to be compressed. */
    public static void attachPhoto(CreateDoubtActivity activity) throws Exception {
        // Tapping attach starts a chooser for a result. idle lets that start go through before it
        // is read back from the shadow activity.
        activity.findViewById(R.id.attachImage).performClick();
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A real 400 by 300 PNG is written to disk so the activity receives a decodable image. The
        // main test later finds the width 400 stored as imageWidth.
        File photo = File.createTempFile("working", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is handed back as the chooser would return it: RESULT_OK, with the file's Uri
        // as the data.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Polls imageBytes, sleeping 20 ms and draining the main looper each round. It stops after
        // 100 rounds (about 2 seconds) without failing, so a timeout only shows up at the caller's
        // assertNotNull.
        for (int i = 0; i < 100 && activity.imageBytes == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aDoubtWithAPhotoIsPostedAndShowsInTheVideosDoubts() throws Exception {
        TopicVideosActivity topic = TopicVideosActivityTest.openTopic("science", "light", "reflect");
        TopicVideosActivityTest.row(topic, 0).findViewById(R.id.share_layout).performClick();
        ActivityController<VideoDoubtActivity> doubts = Robolectric.buildActivity(VideoDoubtActivity.class, nextStarted()).setup();
        doubts.get().findViewById(R.id.addDoubt).performClick();
        CreateDoubtActivity activity = start(CreateDoubtActivity.class, nextStarted());

        ((EditText) activity.findViewById(R.id.doubtInput)).setText("Why does a concave mirror form a virtual image?");
        attachPhoto(activity);
        assertNotNull(activity.imageBytes);
        activity.findViewById(R.id.doubtSubmit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Uses the same bounded polling, at most 100 rounds of 20 ms, until the activity finishes
        // after saving. The assertTrue that follows is what reports a timeout.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
        Map<?, ?> doubt = null;
        // The new doubt is stored under a generated key. It is found as the entry whose doubtId is
        // not doubt1, and if several such entries exist, the last one iterated wins.
        for (Object d : ((Map<?, ?>) valueAt(QUESTIONS)).values())
            if (!"doubt1".equals(((Map<?, ?>) d).get("doubtId"))) doubt = (Map<?, ?>) d;
        assertEquals(400L, ((Number) doubt.get("imageWidth")).longValue());
        // imageUrl is parsed as a Uri, and its path must point to a non-empty file. This shows the
        // photo bytes were actually written out.
        assertTrue(new File(Uri.parse((String) doubt.get("imageUrl")).getPath()).length() > 0);

        // back on the video's doubts, the list is read again and shows the new doubt with its photo
        doubts.pause().resume();
        VideoDoubtActivity reloaded = start(VideoDoubtActivity.class, nextStarted());
        assertTrue(doubts.get().isFinishing());
        RecyclerView list = ChapterVideosActivityTest.laidOut(reloaded.findViewById(R.id.doubtRecyclerView));
        assertEquals(2, list.getAdapter().getItemCount());
        View row = null;
        // The test does not assume which order the two rows come in. The new row is picked out by
        // the start of its text.
        for (int i = 0; i < 2; i++) {
            View r = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) r.findViewById(R.id.doubt_text_view)).getText().toString().startsWith("Why does a concave")) row = r;
        }
        assertEquals(View.VISIBLE, row.findViewById(R.id.doubt_image).getVisibility());
    }

    @Test
    public void anEmptyDoubtIsRefused() {
        CreateDoubtActivity activity = open();
        ((EditText) activity.findViewById(R.id.doubtInput)).setText("  ");
        activity.findViewById(R.id.doubtSubmit).performClick();
        // No dialog means the whitespace-only text was rejected before the confirmation step. The
        // store still holds only doubt1.
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(1, ((Map<?, ?>) valueAt(QUESTIONS)).size());
    }
}
