package unnamed

import android.content.Context
import android.util.Log
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * Starts the helper process, keeps its stderr, and runs the callback that hands it the tunnel
 * within the timeout: success while the helper is up, else the failure with its stderr.
 */
class LaunchTask(
    private val launcher: ProcessLauncher,
    private val callback: LaunchCallback,
    private val timeout: Long,
    private val request: LaunchRequest,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Result<Any?> {

    override suspend fun invoke(scope: CoroutineScope): Result<Any?> {
        launcher.state.value = LauncherState.STARTING
        synchronized(launcher.stderrBuffer) { launcher.stderrBuffer.setLength(0) }
        val process = try {
            ProcessBuilder(helperPath(launcher.appContext), "--data-dir", request.dataDir)
                .apply { environment()["HELPER_ACCESS"] = request.access }
                .start()
        } catch (e: IOException) {
            return launcher.launchAndCollectError("helper did not start: ${e.message}")
        }
        launcher.process = process
        // The stop job keeps the helper's stderr and ends when the helper exits.
        launcher.stopJob = launcher.coroutineScope.launch {
            val reader = launch {
                process.errorStream.bufferedReader().forEachLine { line ->
                    synchronized(launcher.stderrBuffer) { launcher.stderrBuffer.append(line).append('\n') }
                }
            }
            val exitCode = VpnTaskCoroutine(process, 0).invoke(this)
            reader.join()
            Log.i("CoreLauncher", "helper exited with $exitCode")
            launcher.state.value = LauncherState.DEAD
        }
        val failure = try {
            withTimeout(timeout) { callback.invoke(this) }
            null
        } catch (e: Exception) {
            e
        }
        if (failure != null || !process.isAlive) {
            process.destroy()
            return launcher.launchAndCollectError("helper failed: ${failure?.message ?: "exited"}")
        }
        launcher.state.value = LauncherState.RUNNING
        return Result.success(process)
    }

    companion object {
        /** The helper ships as a native library of the app, as executables in an APK do. */
        @JvmStatic
        fun helperPath(context: Context): String =
            File(context.applicationInfo.nativeLibraryDir, "libvpnhelper.so").path
    }
}
