/*
 * Wraps one store of a page bitmap into BitmapCache as a suspendable two-argument function. The
 * page index and bitmap are captured at construction, invoke binds a fresh copy to the given
 * continuation, and invokeSuspend does the store and completes with Unit.
 */
package app.firebase;

import android.graphics.Bitmap;
import core.Unit;
import coroutines.Continuation;
import suspending.SuspendLambda;
import functions.Function2;
import async.CoroutineScope;
import results.ResultKt;

/**
 * Lambda for calling the {@link BitmapCache#put} function.
 */
public final class BitmapCacheLambda extends SuspendLambda implements Function2 {
    public final BitmapCache cache;
    public final Bitmap bitmap;
    public final int pageIndex;

    public BitmapCacheLambda(BitmapCache bitmapCache, int i, Bitmap bitmap, Continuation continuation) {
        super(continuation);
        cache = bitmapCache;
        pageIndex = i;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BitmapCacheLambda(cache, pageIndex, bitmap, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs a new instance bound to the supplied continuation rather than this one, and returns
        // Unit whatever the store does.
        BitmapCacheLambda lambda = (BitmapCacheLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        cache.put(Boolean.TRUE, new Integer(pageIndex), bitmap);
        return Unit.INSTANCE;
    }
}
