package unnamed

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withTimeout

/** A task whose result comes later. */
class PendingTask(@JvmField val result: Deferred<Any?>)

/** Waits for the task's result; a given [timeoutMillis] limits the wait. */
suspend fun awaitTask(task: PendingTask, timeoutMillis: Long?): Any? =
    if (timeoutMillis == null) task.result.await() else withTimeout(timeoutMillis) { task.result.await() }
