package unnamed

import kotlin.coroutines.Continuation

/** The job that stands for a load in progress: it waits until cancelled. */
class ij(private val index: Int, private val completion: Continuation<Any?>?) : p70 {
    override fun h(value: Any?, completion: Any?): Any? = qf0.o(completion as Continuation<Any?>)
}
