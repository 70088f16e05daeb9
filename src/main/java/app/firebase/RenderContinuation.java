/*
 * Holds the state that PdfDownloader.downloadWithRetry keeps across suspensions, including a key,
 * a tag and an int state. On resumption it re-enters that method on the owning downloader.
 */
package app.firebase;

import app.brateria.listeners.PdfDownloader;
import suspending.ContinuationImpl;

/**
 * Continuation called by {@link PdfDownloader#downloadWithRetry}
 */
public final class RenderContinuation extends ContinuationImpl {
    public String key;
    public PdfDownloader loader;
    public final PdfDownloader owner;
    public int resultLabel;
    public Object result;
    public int state;
    public String tag;

    public RenderContinuation(PdfDownloader pdfDownloader, ContinuationImpl continuation) {
        super(continuation);
        owner = pdfDownloader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the label's top bit before the re-entry, which passes null for both arguments and
        // this object as continuation.
        resultLabel |= Integer.MIN_VALUE;
        return owner.downloadWithRetry(null, null, this);
    }
}
