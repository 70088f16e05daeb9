package app.shared.core.listeners;

import android.content.pm.ActivityInfo;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.quanetix.brateria.extra_activities.PDFViewerActivity;

/**
 * Once the PDF has loaded, the viewer may follow the user's rotation (as CreateInvoiceActivity does).
 */
public final class PdfViewerListener implements OnLoadCompleteListener {
    public final PDFViewerActivity activity;

    public PdfViewerListener(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadComplete(int nbPages) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }
}
