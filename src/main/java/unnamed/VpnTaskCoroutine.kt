/*
 * Runs one of fifteen suspending jobs chosen by caseId, casting subject to the type that case
 * needs, so a wrong subject throws ClassCastException. Most cases return Unit; case 0 returns the
 * process exit code, case 8 the coroutineScope result, and case 1 null when there is no stop job.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameMillis
import androidx.compose.runtime.withFrameNanos
import dk.cocode.parvaz.vpn.ParvazVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class VpnTaskCoroutine(
    val subject: Any?,
    val caseId: Int,
) : suspend (CoroutineScope) -> Any? {
    // Frame loop variant; it works on the scope it is invoked with.
    constructor() : this(null, 9)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (caseId) {
            // Process.waitFor blocks its thread, so it runs on the IO dispatcher.
            0 -> return withContext(Dispatchers.IO) {
                (subject as Process).waitFor()
            }

            1 -> {
                // With no stop job there is nothing to join, so null is returned instead of Unit.
                val stop = (subject as ProcessLauncher).stopJob ?: return null
                stop.join()
            }

            2 -> {
                val state = subject as ScopedTaskOwner
                state.store.flow.collect(ChangeCollector(ValueRef(), ValueRef(), ValueRef(), state, 2))
            }

            3 -> awaitTask(subject as PendingTask, null)

            4 -> {
                val state = subject as ScopedHolder
                // Runs until the coroutine is cancelled: each pass awaits the channel, then, if a
                // queue is present, lets one frame pass before cancelling the queue.
                while (true) {
                    state.channel?.await()
                    if (state.queue != null) {
                        withFrameMillis { }
                        (state.queue as FrameQueue?)?.cancel()
                    }
                }
            }

            5 -> {
                // collectLatest cancels the callback's work on a state value once a newer value
                // arrives.
                ParvazVpnService.state.collectLatest(
                    ScopedCallback(subject as ScopedSource, null, 4)
                )
            }

            6 -> (subject as FloatHolder).state.animateTo(0f)
            7 -> (subject as FloatAnimator).animateTo(0f)
            8 -> return coroutineScope(SignalAction((subject as SpringAnimator).state, null, 18) as suspend CoroutineScope.() -> Any?)
            9 -> {
                // Waits for frames until the scope is no longer active.
                while (scope.isActive) {
                    withFrameNanos { }
                }
            }

            10 -> {
                val input = subject as PointerHolder
                with(input.handler) { input.invoke() }
            }

            11 -> coroutineScope(ScopedCallback(subject as Target, null, 1))
            12 -> (subject as Task).run()
            13 -> (subject as Refresher).run()
            else -> {
                // Any other caseId: a true flag is reset to false after 1.5 seconds, and a false
                // flag returns at once.
                val state = subject as MutableState<Boolean>
                if (state.value) {
                    delay(1_500)
                    state.value = false
                }
            }
        }
        return Unit
    }
}
