// Stand-in for the PDF viewer library's view (its served build needs androidx.core 1.12 and newer
// appcompat/material than this build can take): a FrameLayout that opens a local document (file:
// or content: URI) with Android's PdfRenderer and shows its page count; remote URLs are not
// fetched (no network here) and pages are not drawn.
package com.rajat.pdfviewer;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;

import java.io.FileNotFoundException;
import java.io.IOException;

public class PdfRendererView extends FrameLayout {
    public PdfRendererView(Context context) {
        this(context, null);
    }

    public PdfRendererView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PdfRendererView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initWithUrl(String url, HeaderData headers, LifecycleCoroutineScope lifecycleCoroutineScope,
                            Lifecycle lifecycle) {
        Uri uri = Uri.parse(url);
        if ("file".equals(uri.getScheme()) || "content".equals(uri.getScheme())) {
            try {
                initWithUri(uri);
            } catch (FileNotFoundException e) {
                Log.e("PdfRendererView", "cannot open " + url, e);
            }
        }
    }

    public void initWithUri(Uri uri) throws FileNotFoundException {
        int pages;
        try (ParcelFileDescriptor file = getContext().getContentResolver().openFileDescriptor(uri, "r");
             PdfRenderer renderer = new PdfRenderer(file)) {
            pages = renderer.getPageCount();
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException | RuntimeException | LinkageError e) {
            // (a LinkageError: no PDF library on this host)
            Log.e("PdfRendererView", "cannot read " + uri, e);
            return;
        }
        TextView pageNo = new TextView(getContext());
        pageNo.setText(pages > 0 ? "1 of " + pages : "0 pages");
        removeAllViews();
        addView(pageNo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
