package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

/** One mutation at a time: the current mutator's slot, and the lock that the mutations run under. */
class MutatorMutex {
    /**
     * Holds the running mutator so that a newer one can cancel its job; it is atomic because
     * callers may swap it concurrently.
     */
    @JvmField
    val currentMutator = AtomicReference<Mutator?>(null)

    @JvmField
    val mutex = Mutex()
}

/** A running mutation, known by the job that a newer one cancels. */
class Mutator(@JvmField val job: Job)

/** Ends a mutation that a newer one took over; `code` tells the kind of interruption. */
class InterruptionException(message: String, @JvmField val code: Int) : CancellationException(message)
