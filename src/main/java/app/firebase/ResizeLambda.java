/*
 * Delivers one Size to a ResizeCallback as a suspendable function. invoke binds a fresh copy to
 * the given continuation and runs it, and invokeSuspend rethrows any failure carried in its input,
 * then calls the callback.
 */
package app.firebase;

import android.util.Size;
import core.Unit;
import coroutines.Continuation;
import suspending.SuspendLambda;
import functions.Function2;
import async.CoroutineScope;
import results.ResultKt;

/**
 * Lambda to invoke the {@link ResizeCallback#invoke(Size)} function.
 */
public final class ResizeLambda extends SuspendLambda implements Function2 {
    public final ResizeCallback owner;
    public final Size size;

    public ResizeLambda(ResizeCallback resizeCallback, Size size, Continuation continuation) {
        super(continuation);
        owner = resizeCallback;
        this.size = size;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResizeLambda(owner, size, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke returns Unit and discards what invokeSuspend returns, so the callback's return
        // value, if any, is ignored.
        ResizeLambda lambda = (ResizeLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        owner.invoke(size);
        return Unit.INSTANCE;
    }
}
