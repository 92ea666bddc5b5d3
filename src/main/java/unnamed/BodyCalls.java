package unnamed;

import androidx.compose.runtime.MonotonicFrameClock;
import dk.cocode.parvaz.MainActivity;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

/** Result and frame-clock helpers of the compiled bodies. */
public final class BodyCalls {
    private final MonotonicFrameClock clock;

    private BodyCalls(MonotonicFrameClock clock) {
        this.clock = clock;
    }

    /** Rethrows the failure that a body was resumed with. */
    public static void throwOnFailure(Object result) {
        // Returns normally when the result is a success value.
        ResultKt.throwOnFailure(result);
    }

    /** A failure in the form that throwOnFailure rethrows. */
    public static Object failure(Throwable exception) {
        // Wrapped so that throwOnFailure rethrows exception itself.
        return ResultKt.createFailure(exception);
    }

    /** The frame clock of the context. */
    public static BodyCalls frameClock(CoroutineContext context) {
        MonotonicFrameClock clock = (MonotonicFrameClock) context.get(MonotonicFrameClock.Key);
        // Without a clock there are no frames to wait for, so this fails here instead of hanging
        // later.
        if (clock == null) {
            throw new IllegalStateException("A MonotonicFrameClock is not available in this CoroutineContext");
        }
        return new BodyCalls(clock);
    }

    /** Waits for the next frame and runs onFrame with its time in nanoseconds. */
    public Object withFrameNanos(Function1 onFrame, Object continuation) {
        // Untyped on purpose: the bodies pass the callback and continuation raw, and the cast
        // happens here.
        return clock.withFrameNanos(onFrame, (Continuation) continuation);
    }

    /** Checks the activity's start-up requirement. */
    public static Object checkRequirement(MainActivity activity, StartupRequirement requirement, Object continuation) {
        // The continuation is not used; isMet's result is returned as it is.
        return requirement.isMet(activity);
    }
}
