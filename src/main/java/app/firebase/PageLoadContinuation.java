/*
 * Holds the state that PdfDownloader.downloadPdf keeps between suspensions and, when resumed,
 * hands control back to that method with itself as continuation.
 */
package app.firebase;

import app.brateria.listeners.PdfDownloader;
import suspending.ContinuationImpl;

/**
 * Continuation for calling the {@link PdfDownloader#downloadPdf} function.
 */
public final class PageLoadContinuation extends ContinuationImpl {
    public String key;
    public PdfDownloader loader;
    public Object result;
    public int resultLabel;
    public final PdfDownloader owner;

    public PageLoadContinuation(PdfDownloader pdfDownloader, ContinuationImpl completion) {
        super(completion);
        owner = pdfDownloader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the top bit of the label before re-entering downloadPdf with a null argument.
        resultLabel |= Integer.MIN_VALUE;
        return PdfDownloader.downloadPdf(owner, null, this);
    }
}
