package unnamed

import kotlin.coroutines.Continuation

/** The job that stands for a load in progress: it waits until cancelled. */
class PendingLoad(private val index: Int, private val completion: Continuation<Any?>?) : SuspendFunction2 {
    /**
     * The value argument is ignored; only the continuation is passed on.
     */
    override fun invoke(value: Any?, completion: Any?): Any? = DelayCalls.awaitCancellation(completion as Continuation<Any?>)
}
