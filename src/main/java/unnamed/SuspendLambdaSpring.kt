package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * The base of a suspend lambda: a continuation that runs its body invokeSuspend and hands the
 * outcome to its completion, as the standard library's own base does. create builds a fresh copy
 * bound to a completion.
 */
abstract class SuspendLambdaSpring(@JvmField val arity: Int, @JvmField val completion: Continuation<Any?>?) : Continuation<Any?> {
    /** A copy of the lambda bound to completion, with value as its receiver or argument. */
    abstract fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?>

    /** The body: result is the value, or the failure, that resumes it. */
    abstract fun invokeSuspend(result: Any?): Any?

    override val context: CoroutineContext
        get() = completion!!.context

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result.exceptionOrNull()?.let { BodyCalls.failure(it) } ?: result.getOrNull())
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion!!.resumeWith(outcome)
    }
}
