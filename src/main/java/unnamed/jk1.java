package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * The base of a suspend lambda: a continuation that runs its body q and hands the outcome to its
 * completion, as the standard library's own base does. o builds a fresh copy bound to a completion.
 */
public abstract class jk1 implements Continuation<Object> {
    public final int arity;
    public final Continuation<Object> completion;

    public jk1(int arity, Continuation<Object> completion) {
        this.arity = arity;
        this.completion = completion;
    }

    /** A copy of the lambda bound to completion, with value as its receiver or argument. */
    public abstract Continuation<Object> o(Continuation<Object> completion, Object value);

    /** The body: result is the value (or failure) that resumes it. */
    public abstract Object q(Object result);

    /** The context, taken from the completion. */
    public final CoroutineContext getF() {
        return getContext();
    }

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = q(result);
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return;
            }
        } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
        }
        completion.resumeWith(outcome);
    }
}
