package app.core.main.listeners;

import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.quanetix.brateria.extra_activities.WebPDFDownloadAndViewActivity;

/**
 * The downloaded note has been opened in the viewer: the wait text goes.
 */
public final class PdfPageListener implements OnLoadCompleteListener {
    public final WebPDFDownloadAndViewActivity activity;

    public PdfPageListener(WebPDFDownloadAndViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadComplete(int nbPages) {
        activity.waitMessageView.setVisibility(View.GONE);
    }
}
