/*
 * Opens the PDF viewer on a two-page file made by WebPDFViewActivityTest. It checks that once the
 * document has loaded, the screen asks for user-controlled orientation.
 */
package com.quanetix.brateria.extra_activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.quanetix.brateria.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * PhonePdfRenderer from WebPDFViewActivityTest is installed as a shadow so the document can be
 * rendered under Robolectric.
 */
@Config(shadows = WebPDFViewActivityTest.PhonePdfRenderer.class)
public class PDFViewerActivityTest extends AppTest {
    @Test
    public void onceTheDocumentLoadsTheScreenTurnsWithThePhone() throws Exception {
        PDFViewerActivity activity = start(PDFViewerActivity.class, new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class)
                .putExtra("pdfUri", Uri.fromFile(WebPDFViewActivityTest.pdfFile(2)).toString()));
        // SCREEN_ORIENTATION_USER lets the screen rotate with the device as the user's settings
        // allow.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, activity.getRequestedOrientation());
    }
}
