package unnamed

import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.mutableStateOf
import dk.cocode.parvaz.vpn.ParvazVpnService
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class VpnTaskCoroutineTest {
    @Test
    fun floatsAnimateToZeroAndTheWheelSignalGivesTheNextEvent() = runBlocking(TickClock()) {
        // Starts the holder at 3 so the move to 0 is seen.
        val holder = FloatHolder().also { it.state.snapTo(3f) }
        VpnTaskCoroutine(holder, 6)(this)
        val animator = FloatAnimator(2f, Float.VectorConverter)
        VpnTaskCoroutine(animator, 7)(this)
        assertEquals(listOf(0f, 0f), listOf(holder.state.value, animator.value))
        val wheel = SpringAnimator(ScrollLogic(ScrollAxis.Vertical, false, ScrollPosition()), ViewConfigHolder(Any()), { _, _ -> }, InputNode())
        val event = AnimationStatus(0L, 1L, false)
        // The task hands back this very event as its result.
        wheel.velocityHistory.trySend(event)
        assertSame(event, VpnTaskCoroutine(wheel, 8)(this))
    }

    @Test
    fun storeChangesAndPendingTasks() = runBlocking(TickClock()) {
        val changes = mutableListOf<Any?>()
        // From 1, 1, 2 only one change pair is reported, (1, 2). The repeated 1 is not a change,
        // and the first value has nothing before it.
        VpnTaskCoroutine(ScopedTaskOwner(ScopedTaskOwner.Store(flowOf(1, 1, 2))) { a, b -> changes.add(a to b) }, 2)(this)
        assertEquals(listOf(1 to 2), changes)
        val result = CompletableDeferred<Any?>()
        val waiting = launch { VpnTaskCoroutine(PendingTask(result), 3)(this) }
        delay(10)
        // Still waiting while the result is incomplete.
        assertTrue(waiting.isActive)
        result.complete(1)
        waiting.join()
    }

    @Test
    fun frameQueueIsCancelledAfterTheSignal() = runBlocking(TickClock()) {
        val frames = Job()
        val signal = CompletableDeferred<Any?>()
        val loop = launch { VpnTaskCoroutine(ScopedHolder(signal, FrameQueue(frames)), 4)(this) }
        delay(10)
        // The frame job stays alive until the signal arrives.
        assertTrue(frames.isActive)
        signal.complete(null)
        delay(10)
        assertTrue(frames.isCancelled)
        loop.cancel()
    }

    @Test
    fun vpnStatusReachesTheSourceAndFramesRunWhileActive() = runBlocking(TickClock()) {
        val seen = mutableListOf<Any?>()
        // The second job runs frames for as long as it is active, which the clock count checks
        // below.
        val jobs = listOf(launch { VpnTaskCoroutine(ScopedSource { seen.add(it) }, 5)(this) }, launch { VpnTaskCoroutine()(this) })
        delay(10)
        // Setting the service's state must reach the source within the next delay.
        ParvazVpnService.state.value = VpnStatus(ConnectionState.CONNECTED, 1L)
        delay(10)
        jobs.forEach { it.cancelAndJoin() }
        assertEquals(ConnectionState.CONNECTED, (seen.last() as VpnStatus).state)
        // More than one frame shows that the frame loop kept running.
        assertTrue((coroutineContext[androidx.compose.runtime.MonotonicFrameClock] as TickClock).frames > 1)
    }

    @Test
    fun handlersTasksAndTheFlag() = runBlocking(TickClock()) {
        val ran = mutableListOf<Any?>()
        val handler = object : PointerHandler { override suspend fun PointerHolder.invoke() { ran.add(target) } }
        VpnTaskCoroutine(PointerHolder(handler, "pointer"), 10)(this)
        VpnTaskCoroutine(Target { ran.add("target") }, 11)(this)
        VpnTaskCoroutine(Task { ran.add("task") }, 12)(this)
        VpnTaskCoroutine(Refresher { ran.add("refresh") }, 13)(this)
        assertEquals(listOf("pointer", "target", "task", "refresh"), ran)
        val flag = mutableStateOf(true)
        VpnTaskCoroutine(flag, 14)(this)
        // The task clears the flag.
        assertFalse(flag.value)
    }
}
