/*
 * Forwards queued items to export jobs, produces and exports a CA certificate while publishing
 * progress through state flows, runs a block under a mutex after displacing any earlier mutator,
 * and repeats work while a lifecycle stays at a given state. Each class keeps its inputs as fields
 * and does its work in a suspend invoke that takes the caller's CoroutineScope. Apart from
 * MutateBlock, which returns its block's result, results leave through the flows, jobs and
 * observers passed in.
 */
package unnamed

import android.util.Log
import androidx.compose.foundation.MutatePriority
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

class LatestItemLauncher(
    private val channel: ReceiveChannel<Any?>,
    private val exporter: Exporter,
    private val first: MutableStateFlow<*>,
    private val second: MutableStateFlow<*>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        for (item in channel) {
            // Skip ahead to the newest queued item, if one is already waiting.
            val latest = channel.tryReceive().getOrNull() ?: item
            // Each export runs as its own child of the given scope, so the loop goes on draining
            // the channel without waiting for it.
            scope.launch(block = ItemExportJob(latest, exporter, first, second))
        }
    }
}

class CaInstallTask(
    private val certBytes: ByteArray?,
    private val provider: CaProvider,
    private val stateFlow: MutableStateFlow<CaInstallState>,
    private val bytesFlow: MutableStateFlow<ByteArray?>,
    private val resultFlow: MutableStateFlow<CaExport?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        stateFlow.value = CaInstallState.GENERATING
        // Bytes passed in take precedence, then a cached certificate; one is generated only when
        // both are null, and a failed generation ends the task as FAILED.
        val pemBytes = certBytes
            ?: provider.cachedCertificate()
            ?: provider.generateCertificate().getOrElse {
                stateFlow.value = CaInstallState.FAILED
                return
            }

        // Published before the install check, so the bytes are visible even when the task stops at
        // INSTALLED.
        bytesFlow.value = pemBytes
        if (provider.isInstalled(pemBytes)) {
            stateFlow.value = CaInstallState.INSTALLED
            return
        }

        provider.exportCertificate(pemBytes).fold(
            onSuccess = { export ->
                resultFlow.value = export
                stateFlow.value = CaInstallState.READY
            },
            onFailure = { error ->
                Log.w("CaInstall", "CA export failed: " + error.message)
                stateFlow.value = CaInstallState.FAILED
            },
        )
    }
}

class MutateBlock<R>(
    private val mutatorMutex: MutatorMutex,
    private val block: suspend () -> R,
) {
    suspend operator fun invoke(scope: CoroutineScope): R {
        // The !! requires the scope's context to carry a Job; the mutator keeps it so a later
        // caller can cancel this one.
        val mutator = Mutator(scope.coroutineContext[Job]!!)
        val currentMutator = mutatorMutex.currentMutator
        val priority = MutatePriority.Default
        while (true) {
            val oldMutator = currentMutator.get()
            // Every mutation here runs at the default priority, so none outranks the running one.
            if (oldMutator != null && priority < priority) {
                throw CancellationException("Current mutation had a higher priority")
            }
            // Retried until the swap wins against concurrent callers; only then is the displaced
            // mutator's job cancelled.
            if (currentMutator.compareAndSet(oldMutator, mutator)) {
                oldMutator?.job?.cancel(InterruptionException("Mutation interrupted", 1))
                break
            }
        }
        return mutatorMutex.mutex.withLock {
            try {
                block()
            } finally {
                // Clears the slot only if it still holds this mutator, so a newer mutator that
                // displaced it stays registered.
                currentMutator.compareAndSet(mutator, null)
            }
        }
    }
}

class RepeatOnLifecycleBlock(
    private val lifecycle: Lifecycle,
    private val state: Lifecycle.State,
    private val ownerScope: CoroutineScope,
    private val block: suspend CoroutineScope.() -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A destroyed lifecycle never moves to another state, so no observer is added.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        val launchedJob = Ref.ObjectRef<Job?>()
        val observer = Ref.ObjectRef<LifecycleObserver?>()
        try {
            // Suspends until the observer resumes the continuation.
            suspendCancellableCoroutine<Unit> { cont ->
                val startWorkEvent = Lifecycle.Event.upTo(state)
                // For STARTED these are ON_START and ON_STOP: work is launched on the first and
                // cancelled on the second.
                val cancelWorkEvent = Lifecycle.Event.downFrom(state)
                val mutex = Mutex()
                val repeatObserver = RepeatObserver(
                    startWorkEvent,
                    launchedJob,
                    ownerScope,
                    cancelWorkEvent,
                    cont,
                    mutex,
                    block,
                )
                observer.element = repeatObserver
                lifecycle.addObserver(repeatObserver)
            }
        } finally {
            // Runs whether the observer resumed the continuation or the caller was cancelled, so
            // neither the launched job nor the observer outlives this call.
            launchedJob.element?.cancel()
            observer.element?.let { lifecycle.removeObserver(it) }
        }
    }
}
