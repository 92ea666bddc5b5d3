package unnamed

import android.app.Activity
import android.view.View
import android.view.textclassifier.TextClassifier
import android.widget.FrameLayout
import androidx.compose.animation.core.tween
import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.Recomposer
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Each body started as the program starts it: as a suspend function, from a coroutine. */
@RunWith(RobolectricTestRunner::class)
class CoroutineBlockTest {
    @Suppress("UNCHECKED_CAST")
    private suspend fun CoroutineBlock.run(arg: Any? = null): Any? = (this as suspend (Any?) -> Any?)(arg)

    /**
     * Each frame waits 16 ms of real time, so delay(60) lets about three frames pass.
     */
    private val clock = object : MonotonicFrameClock {
        var now = 0L
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
            delay(16)
            now += 16_000_000
            return onFrame(now)
        }
    }

    /**
     * Returns its argument, so a body's result shows what it was handed.
     */
    private val same = object : SuspendFunction2 {
        override fun invoke(value: Any?, completion: Any?): Any? = value
    }

    @Test
    fun interactionsAndFlowsReachTheirCollectors() = runBlocking<Unit>(clock) {
        val source = InteractionSource()
        val hover = LatestValue()
        val pressed = PressedState()
        val focus = LatestValue()
        val owner = LatestInteraction()
        val cell = ValueRef(null)
        val state = MutableStateFlow<Any?>(5)
        val latest = LatestValue()
        val last = LatestValue()
        // These collectors run in the background until they are cancelled at the end.
        val jobs = listOf(
            launch { CoroutineBlock(source, hover, null, 7).run() },
            launch { CoroutineBlock(source, pressed, null, 12).run() },
            launch { CoroutineBlock(source, focus, null, 23).run() },
            launch { CoroutineBlock(owner, null, 21).run(this) },
            launch { CoroutineBlock(FlowHolder(source.flow), cell, null, 2).run() },
            launch { CoroutineBlock(StateFlowSource(state), latest, null, 11).run() },
            launch { CoroutineBlock(StateFlowSource(state), last, null, 15).run() },
        )
        // Gives every collector time to start before anything is emitted.
        delay(100)
        val press = Press()
        CoroutineBlock(source, press, null, 0).run()
        // The owner has its own source, so the press is emitted there too.
        CoroutineBlock(owner.source, press, null, 0).run()
        delay(50)
        assertEquals(true, pressed.getValue())
        assertSame(press, hover.getValue())
        assertSame(press, focus.getValue())
        assertSame(press, owner.getValue())
        assertSame(press, cell.value)
        // A release of the same press clears the pressed state.
        CoroutineBlock(source, Release(press), null, 1).run()
        state.value = 6
        delay(50)
        assertEquals(false, pressed.getValue())
        assertEquals(6, latest.getValue())
        assertEquals(6, last.getValue())
        // runBlocking waits for its children, so the collectors must be cancelled before it can
        // return.
        jobs.forEach { it.cancelAndJoin() }
        // With no flow to collect, body 2 ends after its frame.
        assertEquals(Unit, CoroutineBlock(FlowHolder(null), cell, null, 2).run())
    }

    @Test
    fun registrationLastsUntilCancelled() = runBlocking<Unit> {
        val owner = RegistrationOwner()
        // The registration exists only while the body runs.
        val job = launch { CoroutineBlock(owner, null, 3).run(this) }
        delay(20)
        assertEquals(1, owner.holder.source.count)
        job.cancelAndJoin()
        assertEquals(0, owner.holder.source.count)
        assertNull(owner.holder.live.get())
    }

    @Test
    fun popupFollowsItsAnchorEachFrame() = runBlocking<Unit>(clock) {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(activity)
        val anchor = View(activity)
        val popup = AnchoredPopup(activity, anchor)
        // The anchor is 10 by 8 px; the popup is placed below it.
        root.addView(anchor, 10, 8)
        root.addView(popup)
        activity.setContentView(root)
        val job = launch { CoroutineBlock(popup, null, 4).run(this) }
        // A few frames pass, so the popup has placed itself once.
        delay(60)
        val before = popup.y
        // Moving the anchor must move the popup on a later frame.
        anchor.translationY = 24f
        delay(60)
        job.cancelAndJoin()
        assertArrayEquals(IntArray(2).also { anchor.getLocationOnScreen(it) }, popup.anchorLocation)
        // The popup's top is the anchor's screen y plus the anchor's height.
        assertEquals((popup.anchorLocation[1] + anchor.height).toFloat(), popup.y)
        assertNotEquals(before, popup.y)
        // Where infinite animations are disabled, the body stops at once.
        assertThrows(CancellationException::class.java) {
            runBlocking(clock + NoInfiniteAnimations()) { CoroutineBlock(popup, null, 4).run(this) }
        }
    }

    @Test
    fun mutexHeldOnlyWhileConditionHolds() = runBlocking<Unit> {
        var holds = true
        val mutex = PriorityLock()
        // The mutex is locked at PreventUserInput while the condition holds, and released when it
        // stops holding.
        CoroutineBlock(Condition { holds }, mutex, null, 5).run()
        assertTrue(mutex.isLocked())
        assertEquals(MutatePriority.PreventUserInput, mutex.priority)
        holds = false
        CoroutineBlock(Condition { holds }, mutex, null, 5).run()
        assertFalse(mutex.isLocked())
    }

    @Test
    fun gateMarksTheSetupWithoutAScreenLock() = runBlocking<Unit> {
        val setup = CertificateSetup()
        // The test device has no screen lock set.
        CoroutineBlock(setup, BiometricGate(ContextSource(RuntimeEnvironment.getApplication())), null, 6).run()
        assertEquals(LockState.NO_SCREEN_LOCK, setup.state.value)
    }

    @Test
    fun animationsEndAtZero() = runBlocking<Unit>(clock) {
        val flag = ObservableState(true)
        var ran = false
        val owner = HideAnimation(AnimatedFloat(0.4f), ValueRef(flag))
        // The runnable runs once the hide animation has reached 0.
        CoroutineBlock(owner, Runnable { ran = true }, null, 8).run()
        assertEquals(0f, owner.animation.value, 0f)
        assertEquals(false, flag.getValue())
        assertTrue(ran)
        val value = AnimatedFloat(1f)
        CoroutineBlock(AnimationHolder(value), tween<Float>(50), null, 24).run()
        assertEquals(0f, value.value, 0f)
    }

    @Test
    fun scrollsReachTheirTarget() = runBlocking<Unit> {
        val target = ScrollPosition()
        CoroutineBlock(target, ScrollRequest(5f), null, 9).run()
        CoroutineBlock(UserScroll(target), ScrollByRequest(ScrollRequest(3f), 1), null, 17).run()
        CoroutineBlock(DirectedStep(2f, true), StepTarget(target), null, 22).run()
        assertEquals(6f, target.value, 0f)
        // The wheel loop hands each event to the animator.
        val wheel = SpringAnimator(ScrollLogic(ScrollAxis.Vertical, false, target), ViewConfigHolder(Any()), { _, _ -> }, InputNode())
        // One velocity event is queued before the loop starts.
        wheel.velocityHistory.trySend(AnimationStatus(Packing.packVelocity(0f, 12f), 0, true))
        val job = launch { CoroutineBlock(wheel, null, 16).run(this) }
        // The loop clears currentAnimation when it ends, as checked after the cancel.
        wheel.currentAnimation = job
        delay(50)
        // The earlier 6 plus the queued 12 gives 18.
        assertEquals(18f, target.value, 0f)
        job.cancelAndJoin()
        assertNull(wheel.currentAnimation)
    }

    @Test
    fun cursorBlinksAndHidesWhenStopped() = runBlocking<Unit> {
        // A running job that the cursor body must cancel before it blinks.
        val previous = launch { awaitCancellation() }
        val cursor = BlinkingCursor(true)
        val job = launch { CoroutineBlock(previous, cursor, null, 10).run() }
        delay(250)
        assertTrue(previous.isCancelled)
        assertEquals(1f, cursor.alpha.value, 0f)
        delay(500)
        // On at 250 ms, off by 750 ms.
        assertEquals(0f, cursor.alpha.value, 0f)
        job.cancelAndJoin()
        val steady = BlinkingCursor(false)
        // A cursor that does not blink stays on until cancelled, then turns off.
        val parked = launch { CoroutineBlock(null, steady, null, 10).run() }
        delay(600)
        assertEquals(1f, steady.alpha.value, 0f)
        parked.cancelAndJoin()
        assertEquals(0f, steady.alpha.value, 0f)
    }

    @Test
    fun handsOnAndWaits() = runBlocking<Unit> {
        val source = ElementSource()
        val sink = LatestElement()
        source.elements.trySend("x")
        val job = launch { CoroutineBlock(source, sink, null, 13).run() }
        delay(20)
        assertEquals("x", sink.getValue())
        job.cancelAndJoin()
        val target = ItemChannel()
        // The argument is sent into the target's channel.
        CoroutineBlock(target, null, 26).run("item")
        assertEquals("item", target.items.tryReceive().getOrNull())
        var next = false
        val first = launch { delay(20) }
        // The follow-up runs only after first has finished.
        CoroutineBlock(first, FollowUp { next = true }, null, 25).run()
        assertTrue(first.isCompleted && next)
    }

    @Test
    fun loadEndsItsJobOnSuccessAndFailure() = runBlocking<Unit> {
        coroutineScope {
            assertEquals("done", CoroutineBlock(Loader { delay(5); "done" }, null, 18).run(this))
            // On success the load's job ends, leaving no active child.
            assertTrue(coroutineContext[Job]!!.children.none { it.isActive })
        }
        coroutineScope {
            assertThrows(IllegalStateException::class.java) {
                // The load's failure is rethrown to the caller, and its job still ends.
                runBlocking { CoroutineBlock(Loader { error("load failed") }, null, 18).run(this@coroutineScope) }
            }
            assertTrue(coroutineContext[Job]!!.children.none { it.isActive })
        }
    }

    @Test
    fun blocksRunWithClassifierOrScope() = runBlocking<Unit> {
        assertSame(TextClassifier.NO_OP, CoroutineBlock(TextClassifier.NO_OP, same, null, 19).run())
        assertNull(CoroutineBlock(null, same, null, 19).run())
        var seen: Any? = null
        val block = object : SuspendFunction2 {
            override fun invoke(value: Any?, completion: Any?): Any? = Unit.also { seen = value }
        }
        // The body is handed the scope it was started with.
        assertEquals(Unit, CoroutineBlock(block, null, 20).run(this))
        assertSame(this, seen)
    }

    @Test
    fun viewTagDroppedWhenRecomposerEnds() = runBlocking<Unit> {
        val view = View(Robolectric.buildActivity(Activity::class.java).get())
        val recomposer = Recomposer(coroutineContext)
        // A keyed tag that the body removes once the recomposer's work ends.
        view.setTag(2131034155, recomposer)
        val job = launch { CoroutineBlock(recomposer, view, null, 27).run() }
        delay(20)
        assertSame(recomposer, view.getTag(2131034155))
        // Cancelling the recomposer ends the body, which then drops the tag.
        recomposer.cancel()
        job.join()
        assertNull(view.getTag(2131034155))
    }
}
