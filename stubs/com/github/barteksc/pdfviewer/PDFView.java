// Stand-in for the PDF view (its served builds need native pdfium and androidx.core 1.7+): an empty
// view that opens the document with Android's PdfRenderer and reports its page count to onLoad;
// pages are not drawn.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.IOException;

public class PDFView extends RelativeLayout {
    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public class Configurator {
        private final Uri uri;
        private OnLoadCompleteListener onLoad;

        Configurator(Uri uri) {
            this.uri = uri;
        }

        /**
         * This setter and the other option setters only return this, unlike the library, which
         * applies each option when loading.
         */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            onLoad = onLoadCompleteListener;
            return this;
        }

        /**
         * Opens the file and calls onLoad right away on the calling thread, whereas the library
         * decodes in the background and calls back later.
         */
        public void load() {
            int pageCount;
            try (ParcelFileDescriptor file = getContext().getContentResolver().openFileDescriptor(uri, "r");
                 PdfRenderer renderer = new PdfRenderer(file)) {
                pageCount = renderer.getPageCount();
            } catch (IOException | RuntimeException | LinkageError e) {
                // (a LinkageError: no PDF library on this host)
                Log.e("PDFView", "cannot open " + uri, e);
                // A failure is only logged and onLoad is not called; the library reports load
                // errors to an onError listener, which this stub lacks.
                return;
            }
            if (onLoad != null) {
                onLoad.loadComplete(pageCount);
            }
        }
    }
}
