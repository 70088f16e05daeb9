/*
 * Follows a doubt solution's photo from the solutions list into the full-screen viewer. A real PNG
 * is written to a temp file, and its file URI is stored as the imageUrl of solution sol3. The
 * solutions screen is opened through DoubtSolutionActivityTest's helpers and the image in the row
 * at adapter position 2 is clicked. The started intent must target FullImageViewActivity with that
 * URI as its url extra. The viewer is then started with that intent and polled until its image
 * view holds a drawable.
 */
package com.quanetix.brateria.extra_activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.DoubtSolutionActivity;
import com.quanetix.brateria.general_activities.DoubtSolutionActivityTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import app.courses.ShimmerPlaceholderHolder;

import java.io.File;
import java.io.FileOutputStream;

import static com.quanetix.brateria.general_activities.DoubtSolutionActivityTest.SOLUTIONS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class FullImageViewActivityTest extends AppTest {
    @Test
    public void aSolutionsPhotoOpensFullScreen() throws Exception {
        File photo = File.createTempFile("solution", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A decodable image is needed because the viewer must end up with a drawable. 60 by 40
            // pixels keeps the file small.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = Uri.fromFile(photo).toString();
        FirebaseDatabase.getInstance().getReference(SOLUTIONS + "/sol3/imageUrl").setValue(url);
        DoubtSolutionActivity solutions = DoubtSolutionActivityTest.open();
        RecyclerView list = solutions.findViewById(R.id.throw_exception);
        DoubtSolutionActivityTest.shown(list);
        ((ShimmerPlaceholderHolder) list.findViewHolderForAdapterPosition(2)).solutionImage.performClick();
        Intent next = nextStarted();
        assertEquals(FullImageViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("url"));

        FullImageViewActivity viewer = start(FullImageViewActivity.class, next);
        ImageView full = viewer.findViewById(R.id.full_image_view_id);
        // The drawable is not set by the time start returns, so the loop sleeps and drains the
        // main looper up to 200 times of 20 ms each, about four seconds. It stops as soon as a
        // drawable appears.
        for (int i = 0; i < 200 && full.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(full.getDrawable());
    }
}
