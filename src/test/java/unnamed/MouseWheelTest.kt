package unnamed

import android.view.ViewConfiguration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MouseWheelTest {
    class Content(var pos: Float = 0f) : ScrollableContent {
        override fun canScrollForward() = pos < 1000
        override fun canScrollBackward() = pos > 0
        /**
         * Clamps to 0..1000 and returns what moved: at 990, a delta of 20 moves 10.
         */
        override fun scrollBy(delta: Float) = (pos + delta).coerceIn(0f, 1000f).let { n -> (n - pos).also { pos = n } }
    }

    // The axes' factors differ, so each delta shows which one scaled it.
    private val config = ViewConfiguration.get(RuntimeEnvironment.getApplication()).also {
        // The horizontal factor becomes 1, unlike the vertical one.
        ViewConfiguration::class.java.getDeclaredField("mHorizontalScrollFactor").apply { isAccessible = true }.setFloat(it, 1f)
    }
    private val factor = config.scaledVerticalScrollFactor
    private val flings = mutableListOf<Long>()
    private val content = Content()
    private val animator = SpringAnimator(
        ScrollLogic(ScrollAxis.Vertical, false, content), ViewConfigHolder(config),
        { v, _ -> flings += (v as FlingVelocity).packedValue }, object : DensityConverter { override fun getDensity() = 1f; override fun getFontScale() = 1f }
    )

    // y is scaled by the vertical factor, negated
    private fun wheel(y: Float, time: Long) = PointerEvent(listOf(PointerChange(Packing.packVelocity(0f, y), time)))

    /**
     * SteppedFrameClock provides the frames the fling animation waits for.
     */
    private fun fling(status: AnimationStatus) = runBlocking(SteppedFrameClock()) {
        SpringAnimator.runFling(animator, animator.spec, status, 10f, 5f)
    }

    @Test
    fun eventsQueueOnlyTowardScrollableSide() {
        // -1 is negated into a forward delta, which is allowed at position 0.
        assertTrue(animator.canFling(wheel(-1f, 1)))
        assertFalse(animator.canFling(wheel(1f, 2))) // at the start: cannot scroll backward
        // A zero delta is not queued.
        assertFalse(animator.canFling(wheel(0f, 3)))
        // Only the first event was queued, so the queue is then empty.
        val queued = SpringAnimator.getVelocity(animator.velocityHistory)!!
        assertEquals(factor, Packing.y(queued.delta), 0f)
        assertNull(SpringAnimator.getVelocity(animator.velocityHistory))
    }

    @Test
    fun burstMergesIntoOneFling() {
        animator.canFling(wheel(-1f, 10))
        animator.canFling(wheel(-1f, 20))
        animator.canFling(wheel(-1f, 30))
        fling(animator.velocityHistory.tryReceive()!!)
        // The three queued deltas are merged and scrolled by a single fling.
        assertEquals(3 * factor, content.pos, 0.01f)
        assertEquals(1, flings.size)
    }

    @Test
    fun zeroFlingsNothingAndNoVelocityIsSynthesised() {
        // Zero velocity scrolls nothing and reports no fling.
        fling(AnimationStatus(0L, 5, false))
        assertEquals(0f, content.pos)
        assertTrue(flings.isEmpty())
        fling(AnimationStatus(Packing.packVelocity(0f, 250f), 5, false))
        assertEquals(250f, content.pos, 0.01f)
        assertEquals(listOf(Packing.packVelocity(0f, 2500f)), flings) // min(250 / 100, 5) * 1000
    }

    @Test
    fun settleWaitsForNextEventUntilTimeout() = runBlocking {
        // Starts with applyImmediately set and time 0, to show both are replaced by the next
        // event.
        val status = ValueHolder<AnimationStatus>().apply { value = AnimationStatus(0L, 0, true) }
        val offset = FloatHolder()
        val settle = suspend { SpringAnimator.awaitSettle(animator, status, offset, animator.spec, ValueHolder(), 40L) }
        val start = System.nanoTime()
        // Returns false only after waiting the whole 40 ms.
        assertFalse(settle())
        assertTrue(System.nanoTime() - start >= 40_000_000L)
        animator.canFling(wheel(-1f, 7))
        assertTrue(settle())
        assertEquals(factor, offset.value, 0f)
        assertTrue(status.value.applyImmediately)
        assertEquals(7L, status.value.timeMillis)
    }

    @Test
    fun hostRunsBodyAndDispatchesBatch() = runBlocking {
        val seen = mutableListOf<Any?>()
        // The host reports running during the body, and running is false after.
        animator.runSuspend { _, host -> seen += (host as TaskHost).running }
        TaskHost.dispatchAll(DispatchBatch(listOf(Dispatchable { seen += 1 }, Dispatchable { seen += 2 })))
        assertEquals(listOf(true, 1, 2), seen)
        assertFalse(animator.running)
    }

    @Test
    fun actionPickedByIndex() = runBlocking {
        var calls = ""
        val target = object : ActionTarget {
            override suspend fun settle() { calls += "s" }
            override suspend fun advance() { calls += "a" }
            override suspend fun retreat() { calls += "r" }
            override suspend fun finish() { calls += "f" }
        }
        // Indexes outside 0..6 (-1 and 7) settle. 1 and 3 advance, 2 and 5 retreat, 4 and 6
        // finish.
        for (i in -1..7) multiCallSuspendLambda(target, i)
        assertEquals("ssarafrfs", calls)
    }
}
