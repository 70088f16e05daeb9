package com.quanetix.brateria.general_activities;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Android's PDF writer is native code that Robolectric does not load. This test double keeps the
 * framework's own PdfDocument logic, records the texts each page's canvas drew, and writes, in place of
 * the PDF, a "%PDF-" header line and that record.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private static final List<Canvas> pages = new ArrayList<>();

    @RealObject
    private PdfDocument document;

    /** The texts the pages of the last document drew, one a line, in order. */
    public static String drawn() {
        StringBuilder out = new StringBuilder();
        for (Canvas page : pages) {
            for (int i = 0; i < shadowOf(page).getTextHistoryCount(); i++) {
                out.append(shadowOf(page).getDrawnTextEvent(i).text).append('\n');
            }
        }
        return out.toString();
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        PdfDocument.Page page = reflector(DocumentReflector.class, document).startPage(info);
        pages.add(page.getCanvas());
        return page;
    }

    @Implementation
    protected long nativeCreateDocument() {
        pages.clear();
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
        // A canvas of Robolectric's own (with no bitmap) records what the page draws.
        return ReflectionHelpers.callStaticMethod(Canvas.class, "nInitRaster", ReflectionHelpers.ClassParameter.from(long.class, 0L));
    }

    @Implementation
    protected void nativeFinishPage(long document) {
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        out.write(("%PDF-1.4\n% " + drawn().replace('\n', ' ') + "\n%%EOF\n").getBytes(StandardCharsets.UTF_8));
    }

    @Implementation
    protected void nativeClose(long document) {
    }

    @ForType(PdfDocument.class)
    interface DocumentReflector {
        @Direct
        PdfDocument.Page startPage(PdfDocument.PageInfo info);
    }
}
