/*
 * Runs a helper process on the IO dispatcher and reports its lifecycle through a LauncherState
 * flow. executeCommand runs a LaunchTask on that dispatcher. launchAndCollectError marks the
 * launcher DEAD, waits briefly for the stop job, and builds a failure that includes any captured
 * stderr. stop destroys the process and then runs the stop coroutine in the launcher's own scope
 * before setting the state back to IDLE.
 */
package unnamed

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class ProcessLauncher(context: Context) {
    
    val dispatcher = Dispatchers.IO
    val appContext: Context = context.applicationContext
    val state = MutableStateFlow(LauncherState.IDLE)
    
    @Volatile var process: Process? = null
    @Volatile var stopJob: Job? = null
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others in this scope.
     */
    val coroutineScope = CoroutineScope(SupervisorJob() + dispatcher)
    val stderrBuffer = StringBuilder()
    
    @Suppress("UNCHECKED_CAST")
    suspend fun executeCommand(
        request: LaunchRequest,
        timeout: Long,
        callback: LaunchCallback
    ): Result<Any?> {
        val task = LaunchTask(this, callback, timeout, request, null)
        return withContext(dispatcher, task as suspend CoroutineScope.() -> Result<Any?>)
    }

    suspend fun launchAndCollectError(
        message: String
    ): Result<Nothing> {
        state.value = LauncherState.DEAD

        // Waits at most 150 ms for the stop job. If there is no job, nothing is awaited, and on
        // timeout the method carries on.
        withTimeoutOrNull(150L) { stopJob?.join() }

        val stderr = synchronized(stderrBuffer) { stderrBuffer.toString().trimEnd() }
        // An empty or whitespace-only stderr leaves the message unchanged.
        val fullMessage = if (stderr.isNotEmpty()) "$message | stderr: $stderr" else message
        Log.e("CoreLauncher", "launcher: $fullMessage")

        return Result.failure(IllegalStateException(fullMessage))
    }

    /** Stops the helper; the state turns IDLE once its stop job has ended. */
    fun stop() {
        process?.destroy()
        coroutineScope.launch {
            VpnTaskCoroutine(this@ProcessLauncher, 1).invoke(this)
            state.value = LauncherState.IDLE
        }
    }
}
