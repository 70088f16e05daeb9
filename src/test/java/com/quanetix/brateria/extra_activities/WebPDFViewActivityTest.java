/*
 * Supplies a PDF fixture and checks the in-app PDF viewer. PhonePdfRenderer replaces Android's
 * PdfRenderer under Robolectric. Its constructor reads the whole file and takes the page count
 * from the page-tree dictionary, throwing on anything that is not a PDF. pdf() writes a minimal
 * PDF with a catalog, a page tree and blank pages, plus a cross-reference table giving each
 * object's byte offset; pdfFile() saves it to a temporary file. The test opens a three-page file
 * through a file URI and expects the page indicator "1 of 3".
 */
package com.quanetix.brateria.extra_activities;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import app.model.NoteModel;

import static org.junit.Assert.assertEquals;

@Config(shadows = WebPDFViewActivityTest.PhonePdfRenderer.class)
public class WebPDFViewActivityTest extends AppTest {
    /**
     * Android's PdfRenderer as a phone has it (Robolectric has no PDF library): it opens a
     * document and counts its pages from the page tree; pages are not drawn.
     */
    @Implements(PdfRenderer.class)
    public static class PhonePdfRenderer {
        private int pages;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            // ISO-8859-1 maps every byte to exactly one char, so binary content survives the
            // conversion to a string.
            String document = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
            // Matches "/Type /Pages" followed by "/Count n" within the same dictionary, since no
            // '>' may come between them. For pdf(3) it matches "/Type /Pages /Kids [3 0 R 4 0 R 5
            // 0 R ] /Count 3" and yields 3.
            Matcher count = Pattern.compile("/Type\\s*/Pages\\b[^>]*/Count\\s+(\\d+)").matcher(document);
            // An empty body or an HTML error page fails here, so the screen gets an IOException
            // just as it would for a broken file.
            if (!document.startsWith("%PDF") || !count.find()) throw new IOException("not a PDF document");
            pages = Integer.parseInt(count.group(1));
        }

        @Implementation
        protected int getPageCount() {
            return pages;
        }

        @Implementation
        protected void close() {
        }
    }

    /** A small PDF document with the given number of empty pages. */
    public static byte[] pdf(int pages) {
        StringBuilder kids = new StringBuilder();
        // Page objects are numbered from 3, after the catalog (1) and the page tree (2). For two
        // pages, Kids reads "3 0 R 4 0 R ".
        for (int i = 0; i < pages; i++) kids.append(3 + i).append(" 0 R ");
        String[] objects = new String[2 + pages];
        objects[0] = "<< /Type /Catalog /Pages 2 0 R >>";
        objects[1] = "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>";
        for (int i = 0; i < pages; i++) objects[2 + i] = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >>";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The table has one entry per object plus the free entry for object 0, hence
        // objects.length + 1. Each entry is 20 bytes: a 10-digit offset, the generation number and
        // the type.
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            // The offset is taken before the object is written, so it points at "n 0 obj".
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        // startxref must give the byte position of the "xref" keyword, which is the stream's size
        // just before the table is written.
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        // Everything written is ASCII, so one char is one byte, and offsets taken from out.size()
        // stay exact.
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }

    public static File pdfFile(int pages) throws Exception {
        // The prefix "note" meets createTempFile's three-character minimum.
        File file = File.createTempFile("note", ".pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pdf(pages));
        }
        return file;
    }

    @Test
    public void showsTheNotesDocument() throws Exception {
        NoteModel note = new NoteModel();
        note.setNoteId("algformula");
        note.setDocName("Algebra formula sheet");
        // A file URI lets the viewer load the document from disk with no network.
        note.setDocUrl(Uri.fromFile(pdfFile(3)).toString());
        WebPDFViewActivity activity = start(WebPDFViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebPDFViewActivity.class).putExtra("noteModel", note));
        ViewGroup view = activity.findViewById(R.id.pdf_view);
        // The first child of the pdf_view group is read as the page indicator.
        assertEquals("1 of 3", ((TextView) view.getChildAt(0)).getText().toString());
    }
}
