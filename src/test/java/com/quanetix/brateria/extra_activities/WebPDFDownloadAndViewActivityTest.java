/*
 * Checks the screen that downloads a note's PDF from its URL and shows it. serve() starts a local
 * HttpServer on a free port that answers one path with the given bytes. open() builds the note and
 * launches the screen, granting storage permissions only if asked. waitFor and showsTheLoadError
 * poll while draining the main looper, because the outcome arrives asynchronously. The tests cover
 * four cases: a successful download whose file is deleted when the screen is destroyed, a path the
 * server does not know, a document name too short for a temporary file, and a refused permission.
 * The PdfRenderer shadow lets the downloaded bytes be opened.
 */
package com.quanetix.brateria.extra_activities;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import app.model.NoteModel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = WebPDFViewActivityTest.PhonePdfRenderer.class)
public class WebPDFDownloadAndViewActivityTest extends AppTest {
    private HttpServer server;

    /** A web server on this machine that serves one PDF at /notes/boardpapers.pdf. */
    private String serve(byte[] pdf) throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the returned base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/notes/boardpapers.pdf", exchange -> {
            exchange.sendResponseHeaders(200, pdf.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(pdf);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/notes/";
    }

    @After
    public void stopServer() {
        // Stopping with no delay frees the port at once. The null check covers tests that never
        // call serve.
        if (server != null) server.stop(0);
    }

    private ActivityController<WebPDFDownloadAndViewActivity> screen;
    /**
     * A field rather than a constant, so a test can change it before calling open().
     */
    private String docName = "Board exam papers 2026";

    private WebPDFDownloadAndViewActivity open(String docUrl, boolean allowed) {
        Application app = RuntimeEnvironment.getApplication();
        // The first test passes false, so the download must succeed without these permissions.
        if (allowed) shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NoteModel note = new NoteModel();
        note.setNoteId("boardpapers");
        note.setDocName(docName);
        note.setDocUrl(docUrl);
        screen = Robolectric.buildActivity(WebPDFDownloadAndViewActivity.class, new Intent(app, WebPDFDownloadAndViewActivity.class)
                .putExtra("noteModel", note).putExtra("noteAccess", true).putExtra("hasAccess", false)).setup();
        return screen.get();
    }

    private static void waitFor(WebPDFDownloadAndViewActivity activity, int id, int visibility) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about five seconds, idling the main looper each round so
        // posted UI updates run. On timeout it returns quietly and leaves the failure to the
        // assertions that follow.
        for (int i = 0; i < 250 && activity.findViewById(id).getVisibility() != visibility; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** On this Android the storage permissions are never granted; the app's own folder needs none. */
    @Test
    public void theNoteIsDownloadedAndShown() throws Exception {
        byte[] pdf = WebPDFViewActivityTest.pdf(2);
        WebPDFDownloadAndViewActivity activity = open(serve(pdf) + "boardpapers.pdf", false);
        waitFor(activity, R.id.pdfView, View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.pdf_view_open_download_lyt_view_id).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pdfView).getVisibility());
        // The screen's downloadedFile must hold exactly the bytes the server sent.
        assertArrayEquals(pdf, Files.readAllBytes(activity.downloadedFile.toPath()));
        screen.pause().stop().destroy();
        // Destroying the screen must remove the downloaded copy.
        assertFalse(activity.downloadedFile.exists());
    }

    @Test
    public void aMissingDocumentShowsTheLoadError() throws Exception {
        // The path missing.pdf matches no context on the server, so the request is answered with
        // 404, which must surface as the load error.
        showsTheLoadError(open(serve(new byte[0]) + "missing.pdf", true));
    }

    /** A temporary file's name needs three characters or more. */
    @Test
    public void aShortDocumentNameShowsTheLoadError() throws Exception {
        // With only two characters, File.createTempFile throws IllegalArgumentException. The
        // screen must report this as a load error even though the served PDF is valid.
        docName = "Qs";
        showsTheLoadError(open(serve(WebPDFViewActivityTest.pdf(1)) + "boardpapers.pdf", true));
    }

    private static void showsTheLoadError(WebPDFDownloadAndViewActivity activity) throws InterruptedException {
        TextView message = activity.findViewById(R.id.pdf_view_please_wait_view_id);
        // The message turning red is the sign that the error was shown. Polling uses the same
        // five-second bound as waitFor.
        for (int i = 0; i < 250 && message.getCurrentTextColor() != Color.RED; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(activity.getString(R.string.load_error), message.getText().toString());
        // Besides the on-screen text, a toast must announce the failure.
        assertEquals("Failed to load this file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutStorageAccessTheScreenCloses() {
        // No server is started here; the test calls the permission callback directly.
        WebPDFDownloadAndViewActivity activity = open("http://127.0.0.1:9/notes/boardpapers.pdf", false);
        // Grant results {0, -1} mean read is granted (PERMISSION_GRANTED) and write is denied
        // (PERMISSION_DENIED). One refusal is enough to show the toast and finish the screen.
        activity.onRequestPermissionsResult(999, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0, -1});
        assertEquals("Please allow read and write permission", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
