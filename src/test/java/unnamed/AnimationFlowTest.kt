package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.MotionDurationScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A frame clock the test drives: frames 16 ms apart. */
class SteppedFrameClock : MonotonicFrameClock {
    /**
     * Counts frames taken; frame n reports n * 16 ms, so frame 3 is at 48 ms.
     */
    var frames = 0
    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
        // Yields first so other coroutines run between frames, as with a real clock.
        yield()
        return onFrame(16_000_000L * ++frames)
    }
}

// Robolectric: coroutines load android.os.Build, which only the sandbox can
@RunWith(RobolectricTestRunner::class)
class AnimationFlowTest {
    @Test
    fun floatSnapsToMappedValue() = runBlocking {
        val holder = FloatHolder()
        FloatAnimationCoroutine(holder, FloatConfig(2f), 0)(this)
        assertEquals(1f, holder.state.value)
    }

    /**
     * Returns the frames taken to reach 8.dp; 0 means the value snapped without waiting for a
     * frame.
     */
    private fun elevationFrames(from: Dp, animated: Boolean, end: InteractionEvent?): Int {
        val clock = SteppedFrameClock()
        val anim = Animatable(from, Dp.VectorConverter)
        runBlocking(clock) { elevationAnimationCoroutine(anim, 8.dp, animated, ElevationLevels(4.dp), end) }
        assertEquals(8.dp, anim.value)
        return clock.frames
    }

    @Test
    fun elevationSpecFollowsInteraction() {
        for (end in listOf(PressInteractionEvent(0L), DragInteractionEvent(), HoverInteractionEvent(), FocusInteractionEvent())) {
            assertEquals(11, elevationFrames(4.dp, true, end)) // exit, 150 ms
        }
        assertEquals(9, elevationFrames(0.dp, true, null)) // enter from rest, 120 ms
        assertEquals(7, elevationFrames(4.dp, true, null)) // hover level, 90 ms
        assertEquals(0, elevationFrames(2.dp, true, null)) // off the levels: snap
        assertEquals(0, elevationFrames(0.dp, false, null))
    }

    @Test
    fun flowCollectionAnimatesAndRequestsFrames() = runBlocking(SteppedFrameClock() + object : MotionDurationScale { override val scaleFactor = 2f }) {
        val owner = AnimatableOwner(Animatable(0f))
        // Runs to the end, so the animatable stops exactly at the target 5.
        flowCollectionOwnerCoroutine(owner, 5f, tween(50))
        assertEquals(5f, (owner.animatable as Animatable<*, *>).value)
        val scales = mutableListOf<Float>()
        launch {
            // Cancels itself after three frames; otherwise the collection never ends and join
            // would hang.
            flowCollectionCoroutine { _, s -> scales += s; if (scales.size == 3) cancel() }
        }.join()
        assertEquals(listOf(2f, 2f, 2f), scales)
    }

    @Test
    fun sequenceRecordsAndCollectsChanges() = runBlocking {
        val owner = ValueHolderState()
        val seen = mutableListOf<Any?>()
        val action: suspend (Any?, Any?) -> Unit = { o, v -> assertSame(owner, o); seen += v }
        val job = launch { SequenceBlock(owner, "a", action, 0)() }
        // Lets the block start and record "a" before the update.
        yield()
        owner.update("b")
        // Global snapshot writes reach observers only after apply notifications are sent; without
        // this "b" is not seen.
        Snapshot.sendApplyNotifications()
        // Gives the collector time to take "b" before the job is cancelled.
        delay(50)
        job.cancel()
        assertEquals(listOf("a", "b"), seen)
    }

    @Test
    fun sequenceTimesOutAndReleasesUnlessPrevented() = runBlocking {
        // One gate per priority, in enum order; after the timeout only the last one's gate stays
        // shown.
        val gates = MutatePriority.values().associateWith { InputGate() }
        gates.map { (mode, gate) ->
            async { runCatching { SequenceBlock(gate, gate, mode, 1)() }.exceptionOrNull() }
        }.forEach { assertTrue(it.await() is TimeoutCancellationException) }
        assertEquals(listOf(false, false, true), gates.values.map { it.isShown })
    }

    @Test
    fun forwardingKeepsOnlyLatestTransform() = runBlocking {
        // Each transform delays, so 2 arrives while 1 is pending and replaces it; only 2 gets
        // through.
        val flow = LatestTransformFlow(flowOf(1, 2)) { v -> delay(10); emit(v) }
        assertEquals(listOf(2), flow.map { it }.toList()) // through an ordinary operator
    }

    @Test
    fun scopedAndExportEmit() = runBlocking {
        val out = mutableListOf<Any?>()
        // Cases 0 to 3 each emit their own flow's single value, in order.
        for (case in 0..3) ScopedTaskCoroutine(ScopedOwner(flowOf(case)), { out += it }, case)(this)
        val input = ExportInput("ca.crt", byteArrayOf(1))
        ExportLaunchBlock(input) { out += it.input }(this)
        SourceEmitBlock({ out += it }, input)(this)
        assertEquals(listOf(0, 1, 2, 3, input, input), out)
    }
}
