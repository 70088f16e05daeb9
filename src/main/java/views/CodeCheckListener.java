package views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.quanetix.brateria.R;
import com.rajat.pdfviewer.PdfRendererView;

/**
 * View binding of the invoice screen (layout activity_invoice): the PDF view and the share button.
 */
public final class CodeCheckListener {
    public final View root;
    public final PdfRendererView pdfView;
    public final Button invoiceButton;

    private CodeCheckListener(View root) {
        this.root = root;
        this.pdfView = root.findViewById(R.id.pdf_view);
        this.invoiceButton = root.findViewById(R.id.invoice_button);
    }

    public static CodeCheckListener inflate(LayoutInflater inflater) {
        return new CodeCheckListener(inflater.inflate(R.layout.activity_invoice, null, false));
    }
}
