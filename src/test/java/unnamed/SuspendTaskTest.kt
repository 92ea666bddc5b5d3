package unnamed

import android.content.ClipData
import android.content.res.Configuration
import android.graphics.*
import android.os.Looper
import android.view.ScrollCaptureSession
import android.view.Surface
import androidx.compose.animation.core.*
import androidx.compose.runtime.*
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.MotionDurationScale
import androidx.compose.ui.platform.*
import androidx.compose.ui.unit.IntRect
import androidx.lifecycle.*
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.sync.Mutex
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Frames 16 ms apart, as fast as they are asked for. */
class TickClock : MonotonicFrameClock {
    /**
     * Counts every frame served; tests read it to see whether anything is still asking for frames.
     */
    var frames = 0
    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
        // Suspends before each frame so a loop that keeps asking for frames still lets the other
        // coroutines on the runBlocking thread run.
        yield()
        // Frame times step by 16 ms: the first frame is 16_000_000 ns and the second is 32_000_000
        // ns.
        return onFrame(++frames * 16_000_000L)
    }
}

@RunWith(RobolectricTestRunner::class)
class SuspendTaskTest {
    /**
     * Puts a TickClock in the context because Animatable and other frame-driven code need a
     * MonotonicFrameClock there to run.
     */
    private fun test(block: suspend CoroutineScope.() -> Unit) = runBlocking(TickClock(), block)
    @Suppress("UNCHECKED_CAST")
    private fun task(owner: (suspend (CoroutineScope) -> Any?)) = object : TaskOwner {
        // On the JVM, a suspend lambda with one parameter is also a Function2 of that argument and
        // the continuation, so it can serve as invoke(value, completion).
        override fun invoke(value: Any?, completion: Any?) = (owner as Function2<Any?, Any?, Any?>)(value, completion)
    }

    @Test
    fun inputHandlerRunsInItsScope() = test {
        val seen = mutableListOf<Any?>()
        val scope = object : InputScope, CoroutineScope by this { override suspend fun awaitEvent() = "down" }
        SuspendTask({ e: Any? -> seen.add(e) }, InputHandler { s, _, on -> on(s.awaitEvent()) }, InputState(), 0)(scope)
        assertEquals(listOf("down"), seen)
    }

    @Test
    fun animatesOnlyToANewTargetThenTellsTheListener() = test {
        val heard = mutableListOf<Any?>()
        val a = Animatable(0f)
        val listener = mutableStateOf<((Any?) -> Unit)?>({ heard.add(it) })
        val spec = mutableStateOf(tween<Float>(50))
        SuspendTask(1f, a, spec, listener, 1)(null)
        // Asking for the same target a second time should neither animate nor notify, so heard
        // stays at one entry until the 2f call.
        SuspendTask(1f, a, spec, listener, 1)(null)
        ScopeBlock(SuspendTask(2f, a, spec, listener, 1), 0)(this)
        assertEquals(listOf<Any?>(1f, 2f), heard)
    }

    @Test
    fun scrollCaptureDrawsTheCoveredPart() = test {
        var drawn = false
        val session = ScrollCaptureSession(Surface(SurfaceTexture(0)), Rect(0, 0, 100, 50), Point())
        val out = AtomicReference<Rect>()
        SuspendTask(ScrollCaptureHandler(IntRect(0, 0, 100, 50)) { drawn = true }, session, Rect(10, 20, 200, 300),
            java.util.function.Consumer<Rect> { out.set(it) }, 3)(null)
        // The request (10, 20, 200, 300) clipped to the 100 x 50 bounds gives (10, 20, 100, 50).
        assertEquals(Rect(10, 20, 100, 50), out.get())
        assertTrue(drawn)
    }

    @Test
    fun sharingStartsEagerlyAndResetsByCommand() = test {
        val shared = MutableStateFlow(0f)
        SuspendTask(SharingStarted.Eagerly, flowOf(5f), shared, 0f, 5)(null)
        assertEquals(5f, shared.value)
        // STOP_AND_RESET_REPLAY_CACHE puts the shared value back to the given initial value, 1f,
        // and not to the flow's 7f.
        SuspendTask(flowOf(7f), shared, 1f, 4)(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
        assertEquals(1f, shared.value)
    }

    @Test
    fun pasteTakesTheFirstItemsText() = test {
        val text = mutableStateOf<String?>(null)
        val other = mutableStateOf<Any?>("old")
        var entry = ClipEntry(ClipData.newPlainText("", ""))
        val clipboard = object : Clipboard {
            override suspend fun getClipEntry() = entry
            override suspend fun setClipEntry(clipEntry: ClipEntry?) {}
            override val nativeClipboard get() = Unit
        }
        val paste = SuspendTask(clipboard, RuntimeEnvironment.getApplication(), text, other, 6)
        // With empty clip text, nothing is taken from the clip, so other keeps "old".
        paste(null)
        assertEquals("old", other.value)
        entry = ClipEntry(ClipData.newPlainText("", "hello"))
        paste(null)
        assertEquals("hello", text.value)
        assertNull(other.value)
    }

    @Test
    fun transitionFramesWaitWhileTheScaleIsZero() = runBlocking {
        val clock = TickClock()
        val scale = mutableFloatStateOf(1f)
        val motion = object : MotionDurationScale { override val scaleFactor get() = scale.floatValue }
        val transition = RepeatingTransition()
        val job = launch(clock + motion) { SuspendTask(mutableStateOf(null), transition, 7)(this) }
        // sendApplyNotifications passes the state change to snapshot observers. The delay then
        // gives the transition loop time to react to the new scale.
        suspend fun setScale(value: Float) { scale.floatValue = value; Snapshot.sendApplyNotifications(); delay(30) }
        delay(30)
        assertTrue(transition.playTimeNanos.longValue > 0)
        setScale(0f)
        // While the scale is 0, no frames should be requested, so the count must hold still across
        // the delay.
        val frames = clock.frames
        delay(30)
        assertEquals(frames, clock.frames)
        setScale(1f)
        assertTrue(clock.frames > frames)
        job.cancel()
    }

    @Test
    fun classifierIsLoadedOnceAndHandedToTheAction() = test {
        val holder = ClassifierHolder(this, RuntimeEnvironment.getApplication(), Dispatchers.Default, null)
        val action = object : SuspendFunction2 { override fun invoke(value: Any?, completion: Any?) = value }
        // The same instance from both calls shows the classifier was loaded once and then reused.
        assertSame(SuspendTask(holder, action, 9)(null), SuspendTask(holder, action, 9)(null))
        assertNotNull(holder.textClassifier)
    }

    @Test
    fun ownerRunsOneAtATimeAndMainBlocksAtOnceOnMain() = test {
        var running = 0
        var most = 0
        val owner = task { most = maxOf(most, ++running); delay(10); running-- }
        val mutex = Mutex()
        // Three callers contend for one mutex, so at most one owner body runs at a time.
        List(3) { launch { SuspendTask(mutex, owner, 10)(null) } }.joinAll()
        assertEquals(1, most)
        val seen = mutableListOf<Any?>()
        SuspendTask(MainTarget { seen.add(it.value) }, MainRequest("r"), task { seen.add(Thread.currentThread()) }, 11)(this)
        // The request value reaches the target first, and the block then runs on the main looper's
        // thread.
        assertEquals(listOf("r", Looper.getMainLooper().thread), seen)
    }

    @Test
    fun aNewSessionCancelsThePreviousOne() = test {
        val holder = AtomicReference<ActiveSession?>()
        val wait: suspend (Any?) -> Any? = { awaitCancellation() }
        val check: suspend (Any?) -> Any? = { assertEquals(2, it) }
        val first = launch { SuspendTask({ _: CoroutineScope -> 1 }, holder, wait, 12)(this) }
        // Gives the first session time to register in holder before the second one starts.
        delay(10)
        launch { SuspendTask({ _: CoroutineScope -> 2 }, holder, check, 12)(this) }.join()
        assertTrue(first.isCancelled)
        // The holder is cleared once the session that replaced the first has finished.
        assertNull(holder.get())
    }

    @Test
    fun eventsAreProcessedUntilCancelled() = test {
        val seen = mutableListOf<Any?>()
        val processor = EventProcessor { seen.add(it) }
        val job = launch { SuspendTask(processor, 13)(this) }
        processor.events.send("a")
        // Gives the processor time to take the event before current is checked.
        delay(10)
        assertEquals("a", processor.current)
        job.cancelAndJoin()
        assertEquals(listOf<Any?>("a"), seen)
        // Cancelling clears the event in progress.
        assertNull(processor.current)
    }

    @Test
    fun recomposeLoopRemovesTheObserverOnExit() = test {
        var removed = false
        val owner = object : LifecycleOwner {
            override val lifecycle = object : Lifecycle() {
                // Always RESUMED, so the runner treats the owner as started.
                override val currentState get() = State.RESUMED
                override fun addObserver(observer: LifecycleObserver) {}
                override fun removeObserver(observer: LifecycleObserver) { removed = true }
            }
        }
        // The font scale of 2 is read back from the FrameClockState config below.
        val runner = RecomposeRunner(Recomposer(coroutineContext), Configuration().apply { fontScale = 2f })
        val clockState = Ref.ObjectRef<Any?>().apply { element = FrameClockState() }
        val job = launch { SuspendTask(clockState, runner, owner, object : LifecycleObserver {}, 14)(null) }
        delay(10)
        assertEquals(2f, (clockState.element as FrameClockState).config!!.fontScale)
        // Cancelling the recomposer ends the loop. The join must then find the observer removed.
        runner.recomposer.cancel()
        job.join()
        assertTrue(removed)
    }
}
