/*
 * Runs a caller-supplied PageBlock against one PdfRenderer page as a suspendable function.
 * invokeSuspend locks the RendererHolder, opens the page at the captured index, passes it to the
 * block and closes it on both the normal and the failing path, returning whatever the block
 * returned. invoke binds a fresh copy to the given continuation and returns that result.
 */
package app.firebase;

import android.graphics.pdf.PdfRenderer;
import rendering.RendererHolder;
import core.Unit;
import coroutines.Continuation;
import suspending.SuspendLambda;
import functions.Function2;
import async.CoroutineScope;
import results.ResultKt;
import formatting.PriceFormatter;

/**
 * Lambda that opens a {@link PdfRenderer.Page} while holding the renderer's lock,
 * passes it to a {@link PageBlock} and closes the page afterwards.
 */
public final class PageRenderLambda extends SuspendLambda implements Function2 {
    public final RendererHolder renderer;
    public final int pageIndex;
    public final PageBlock block;

    public PageRenderLambda(RendererHolder dataListener, int index, PageBlock callback,
                     Continuation item) {
        super(item);
        renderer = dataListener;
        this.pageIndex = index;
        block = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation item) {
        return new PageRenderLambda(renderer, pageIndex, block, item);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PageRenderLambda function22 = (PageRenderLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit;
        unit = Unit.INSTANCE;
        return function22.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        final RendererHolder renderer;
        renderer = this.renderer;
        int pageIndex;
        pageIndex = this.pageIndex;
        PageBlock callback;
        callback = block;
        Object object;
        // PdfRenderer allows only one open page at a time, so the page is opened, used and closed
        // while holding the holder's monitor, and concurrent renders on the same holder do not
        // overlap.
        synchronized (renderer) {
            PdfRenderer.Page page = ((PdfRenderer) renderer.pdfRenderer).openPage(pageIndex);
            if (page == null) {
                return null;
            }
            try {
                object = callback.invoke(page);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    PriceFormatter.closeFinally(page, e);
                }
            }
            page.close();
        }
        return object;
    }
}
