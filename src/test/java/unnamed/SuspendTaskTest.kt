package unnamed

import android.content.ClipData
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.ScrollCaptureSession
import android.view.Surface
import android.view.textclassifier.TextClassifier
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.MotionDurationScale
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.unit.IntRect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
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
    var frames = 0
    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
        yield()
        return onFrame(++frames * 16_000_000L)
    }
}

@RunWith(RobolectricTestRunner::class)
class SuspendTaskTest {
    private fun test(block: suspend CoroutineScope.() -> Unit) = runBlocking(TickClock(), block)

    private fun <T> state(value: T) = mutableStateOf(value)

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
        val animatable = Animatable(0f)
        val listener = state<((Any?) -> Unit)?> { heard.add(it) }
        SuspendTask(1f, animatable, state(tween<Float>(50)), listener, 1)(null)
        SuspendTask(1f, animatable, state(tween<Float>(50)), listener, 1)(null)
        assertEquals(listOf<Any?>(1f), heard)
        // ScopeBlock runs its task the same way.
        ScopeBlock(SuspendTask(2f, animatable, state(tween<Float>(50)), listener, 1), 0)(object : LaunchScope, CoroutineScope by this {})
        assertEquals(listOf<Any?>(1f, 2f), heard)
    }

    @Test
    fun scrollCaptureDrawsTheCoveredPart() = test {
        var drawn = false
        val handler = ScrollCaptureHandler(IntRect(0, 0, 100, 50)) { drawn = true }
        val session = ScrollCaptureSession(Surface(SurfaceTexture(0)), Rect(0, 0, 100, 50), Point())
        val out = AtomicReference<Rect>()
        SuspendTask(handler, session, Rect(10, 20, 200, 300), java.util.function.Consumer<Rect> { out.set(it) }, 3)(null)
        assertEquals(Rect(10, 20, 100, 50), out.get())
        assertTrue(drawn)
    }

    @Test
    fun sharingStartsEagerlyAndResetsByCommand() = test {
        val shared = MutableStateFlow(0f)
        SuspendTask(SharingStarted.Eagerly, flowOf(5f), shared, 0f, 5)(null)
        assertEquals(5f, shared.value)
        SuspendTask(flowOf(7f), shared, 1f, 4)(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
        assertEquals(1f, shared.value)
    }

    @Test
    fun pasteTakesTheFirstItemsText() = test {
        val text = state<String?>(null)
        val other = state<Any?>("old")
        val clipboard = object : Clipboard {
            var entry: ClipEntry? = ClipEntry(ClipData.newPlainText("", ""))
            override suspend fun getClipEntry() = entry
            override suspend fun setClipEntry(clipEntry: ClipEntry?) {}
            override val nativeClipboard get() = Unit
        }
        val paste = SuspendTask(clipboard, RuntimeEnvironment.getApplication(), text, other, 6)
        paste(null)
        assertEquals("old", other.value)
        clipboard.entry = ClipEntry(ClipData.newPlainText("", "hello"))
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
        val job = launch(clock + motion) { SuspendTask(state(null), transition, 7)(this) }
        delay(30)
        assertTrue(transition.playTimeNanos.longValue > 0)
        scale.floatValue = 0f
        Snapshot.sendApplyNotifications()
        delay(30)
        val frames = clock.frames
        delay(30)
        assertEquals(frames, clock.frames)
        scale.floatValue = 1f
        Snapshot.sendApplyNotifications()
        delay(30)
        assertTrue(clock.frames > frames)
        job.cancel()
    }

    @Test
    fun classifierIsLoadedOnceAndHandedToTheAction() = test {
        val holder = ClassifierHolder(RuntimeEnvironment.getApplication())
        val action: suspend (Any?) -> Any? = { it }
        val first = SuspendTask(holder, action, 9)(null) as TextClassifier
        assertSame(first, SuspendTask(holder, action, 9)(null))
    }

    @Test
    fun ownerRunsOneAtATime() = test {
        var running = 0
        var most = 0
        val owner = object : TaskOwner {
            override suspend fun invoke(p1: CoroutineScope): Any? { most = maxOf(most, ++running); delay(10); running--; return null }
        }
        val mutex = Mutex()
        List(3) { launch { SuspendTask(mutex, owner, 10)(null) } }.joinAll()
        assertEquals(1, most)
    }

    @Test
    fun mainBlockRunsAtOnceOnTheMainThread() = test {
        val delivered = mutableListOf<Any?>()
        var thread: Thread? = null
        val owner = object : TaskOwner { override suspend fun invoke(p1: CoroutineScope): Any? { thread = Thread.currentThread(); return null } }
        SuspendTask(MainTarget { delivered.add(it.value) }, MainRequest("r"), owner, 11)(this)
        assertEquals(listOf<Any?>("r"), delivered)
        assertSame(Looper.getMainLooper().thread, thread)
    }

    @Test
    fun aNewSessionCancelsThePreviousOne() = test {
        val holder = AtomicReference<ActiveSession?>()
        val wait: suspend (Any?) -> Any? = { awaitCancellation() }
        val check: suspend (Any?) -> Any? = { assertEquals(2, it) }
        val first = launch { SuspendTask({ _: CoroutineScope -> 1 }, holder, wait, 12)(this) }
        delay(10)
        launch { SuspendTask({ _: CoroutineScope -> 2 }, holder, check, 12)(this) }.join()
        assertTrue(first.isCancelled)
        assertNull(holder.get())
    }

    @Test
    fun eventsAreProcessedUntilCancelled() = test {
        val seen = mutableListOf<Any?>()
        val processor = EventProcessor { seen.add(it) }
        val job = launch { SuspendTask(processor, 13)(this) }
        processor.events.send("a")
        delay(10)
        assertEquals("a", processor.current)
        job.cancelAndJoin()
        assertEquals(listOf<Any?>("a"), seen)
        assertNull(processor.current)
    }

    @Test
    fun recomposeLoopRemovesTheObserverOnExit() = test {
        var removed = false
        val lifecycle = object : Lifecycle() {
            override val currentState get() = State.RESUMED
            override fun addObserver(observer: LifecycleObserver) {}
            override fun removeObserver(observer: LifecycleObserver) { removed = true }
        }
        val owner = object : LifecycleOwner { override val lifecycle = lifecycle }
        val runner = RecomposeRunner(Recomposer(coroutineContext), Configuration().apply { fontScale = 2f })
        val clockState = FrameClockState()
        val job = launch { SuspendTask(Ref.ObjectRef<Any?>().apply { element = clockState }, runner, owner, object : LifecycleObserver {}, 14)(null) }
        delay(10)
        assertEquals(2f, clockState.config!!.fontScale)
        runner.recomposer.cancel()
        job.join()
        assertTrue(removed)
    }
}
