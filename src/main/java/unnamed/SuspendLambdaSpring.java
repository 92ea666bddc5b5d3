package unnamed;

import kotlin.coroutines.Continuation;

/** The base of a suspend lambda under the names the Java bodies use: create is o, invokeSuspend is q. */
public abstract class SuspendLambdaSpring extends jk1 {
    public SuspendLambdaSpring(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    public abstract Continuation create(Continuation completion, Object value);

    public abstract Object invokeSuspend(Object result);

    @Override
    public final Continuation<Object> o(Continuation<Object> completion, Object value) {
        return create(completion, value);
    }

    @Override
    public final Object q(Object result) {
        return invokeSuspend(result);
    }
}
