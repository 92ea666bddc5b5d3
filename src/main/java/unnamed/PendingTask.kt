package unnamed

import kotlinx.coroutines.Deferred

/** A task whose result comes later. */
class PendingTask(@JvmField val result: Deferred<Any?>)

/** Waits for the task's result. */
suspend fun awaitTask(task: PendingTask, timeoutMillis: Long?): Any? = task.result.await()
