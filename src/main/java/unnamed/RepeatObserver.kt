package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * RepeatOnLifecycleBlock's observer: the start event launches the block in the owner scope, the
 * cancel event cancels it, and ON_DESTROY ends the wait. The mutex keeps a restarted block from
 * running beside the one still being cancelled.
 */
class RepeatObserver(
    private val startWorkEvent: Lifecycle.Event?,
    private val launchedJob: Ref.ObjectRef<Job?>,
    private val ownerScope: CoroutineScope,
    private val cancelWorkEvent: Lifecycle.Event?,
    private val cont: CancellableContinuation<Unit>,
    private val mutex: Mutex,
    private val block: suspend CoroutineScope.() -> Unit,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == startWorkEvent) {
            // The mutex makes a restarted block wait until the cancelled one has finished;
            // coroutineScope also waits for the block's child coroutines.
            launchedJob.element = ownerScope.launch { mutex.withLock { coroutineScope(block) } }
            // Returns early, so a start event never also counts as the cancel or destroy event.
            return
        }
        if (event == cancelWorkEvent) {
            launchedJob.element?.cancel()
            // Cleared so that a repeated cancel event does nothing.
            launchedJob.element = null
        }
        // Not an else: if the cancel event is ON_DESTROY, one call both cancels the block and ends
        // the wait.
        if (event == Lifecycle.Event.ON_DESTROY) {
            cont.resume(Unit)
        }
    }
}
