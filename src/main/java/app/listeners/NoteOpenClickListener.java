/*
 * Opens WebPDFViewActivity for one note when its row is clicked, passing the NoteModel as the
 * noteModel extra. The owning adapter's host is cast to PDFActivity both to build the intent and
 * to start it. That adapter must therefore be hosted by a PDFActivity, or the cast throws
 * ClassCastException. Both mode branches run the same code.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.model.NoteModel;
import com.quanetix.brateria.extra_activities.WebPDFViewActivity;
import com.quanetix.brateria.general_activities.PDFActivity;

public final class NoteOpenClickListener implements View.OnClickListener {

    public final int mode;
    public final ContentAdapter owner;
    public final NoteModel noteModel;

    public NoteOpenClickListener(ContentAdapter owner, NoteModel pdfDownload, int index) {
        this.mode = index;
        this.owner = owner;
        this.noteModel = pdfDownload;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((PDFActivity) owner.host).startActivity(new Intent((PDFActivity) owner.host,
                        WebPDFViewActivity.class).putExtra("noteModel", noteModel));
                break;

            default:
                ((PDFActivity) owner.host).startActivity(new Intent((PDFActivity) owner.host,
                        WebPDFViewActivity.class).putExtra("noteModel", noteModel));
                break;
        }
    }
}
