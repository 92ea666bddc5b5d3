package unnamed

import android.view.View
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import java.lang.reflect.Proxy
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmallTypesTest {
    @Test
    fun valueTypes() {
        val scale = LinearFontScaleConverter(1.5f)
        // 10 sp at scale 1.5 is 15 px.
        assertEquals(15f, scale.toPx(10f), 0f)
        assertEquals(10f, scale.toSp(15f), 0f)
        assertEquals(scale, LinearFontScaleConverter(1.5f))
        // Equality tells 0f from -0f, as Float.equals does.
        assertNotEquals(LinearFontScaleConverter(0f), LinearFontScaleConverter(-0f))

        // Identity equality, a fixed hash, and "canvas" for anything else, so toString prints
        // "canvas".
        val canvas = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Canvas::class.java)) { p, m, a ->
            when (m.name) { "equals" -> p === a[0]; "hashCode" -> 1; else -> "canvas" }
        } as Canvas
        fun params(size: Long) = DrawParams().also {
            it.density = Density(2f); it.layoutDirection = LayoutDirection.Rtl; it.canvas = canvas; it.size = size
        }
        // Width 2 and height 3 as packed float bits.
        val size = (2f.toRawBits().toLong() shl 32) or 3f.toRawBits().toLong()
        assertEquals(params(size), params(size))
        assertEquals(params(size).hashCode(), params(size).hashCode())
        assertNotEquals(params(size), params(0L))
        assertTrue(params(size).toString().endsWith("Rtl, canvas=canvas, size=Size(2.0, 3.0))"))

        val state = mutableStateOf<Any?>(1)
        val view = FloatStateWrapper(ValueState(state))
        state.value = 2.5
        // The double 2.5 written to the state is read back as 2.5f.
        assertEquals(2.5f, view.floatValue, 0f)
        assertEquals(view, FloatStateWrapper(view.stateHolder))
        // Equality goes by the holder instance: a second ValueState over the same state is not
        // equal.
        assertNotEquals(view, FloatStateWrapper(ValueState(state)))
    }

    @Test
    fun flagsKeyframesIteratorAndDensity() = runBlocking {
        val flags = object : AtomicFlagHolder() {}
        for (flag in listOf(1, 3, 4)) flags.addFlag(flag) // 3 has a bit that is set already
        // 1 | 4 = 5. hasFlag is true when any bit matches: 6 shares 4 with 5, and 2 shares none.
        assertEquals(5, flags.flags.get())
        assertTrue(flags.hasFlag(6) && !flags.hasFlag(2))

        val builder = KeyframeBuilder()
        builder.addKeyframe(1f, 300)
        builder.addKeyframe(0.5f, 100).easing = FastOutSlowInEasing
        // Keys are times in ms and come out sorted, whatever the order they were added in.
        assertEquals(listOf(100, 300), builder.keyframes.keys.toList())
        // A keyframe with no easing given gets LinearEasing.
        assertSame(LinearEasing.instance, builder.keyframes[300]!!.easing)

        val list = BackingList("a", "b", "c")
        // Iteration stops at count, not at the backing size.
        list.count = 2
        val iterator = ReadOnlyListIterator(list, 0, null, null)
        assertEquals(listOf("a", "b"), iterator.asSequence().toList())
        assertThrows(NoSuchElementException::class.java) { iterator.next() }

        val density = ThrottledDensity(Density(1f))
        density.change()
        val changed = async { density.takeIfChanged() }
        yield()
        // The waiter stays suspended until markChanged is called.
        assertFalse(changed.isCompleted)
        density.markChanged()
        density.markChanged() // again before the waiter runs: its lock is not freed
        assertTrue(changed.await())
    }

    @Test
    fun deferredActionsOfEachKind() {
        val owner = EventOwner()
        val registry = owner.registry
        val (subscription, registration) = Subscription() to Registration()
        registry.registrations.addAll(listOf(subscription, registration))
        // Each kind takes its target out of the holder's collection, as the checks below show.
        DeferredAction(0, owner, subscription).run()
        DeferredAction(6, owner, registration).run()
        val observers = ObserverHolder()
        observers.registry.add(Observer())
        DeferredAction(1, observers, observers.registry.first()).run()
        val (first, second) = Listener() to Listener()
        registry.children.add(ListenerRegistry())
        registry.listeners.addAll(listOf(first, second))
        DeferredAction(3, registry, registry.children.first()).run()
        DeferredAction(5, registry, first).run()
        val state = object : StateHolder {
            var held: Any? = null
            override fun getValue() = held
            override fun setValue(value: Any?) { held = value }
        }
        DeferredAction(4, registry, RequestHolder(state)).run() // no request yet
        assertEquals(setOf(second), registry.listeners)
        state.held = Request(second)
        DeferredAction(4, registry, RequestHolder(state)).run()
        assertTrue(registry.run { registrations.isEmpty() && children.isEmpty() && listeners.isEmpty() })
        assertTrue(observers.registry.isEmpty())

        var result: CancelledValue? = null
        state.held = PendingValue(7)
        // The pending value is handed to the callback and the held value is cleared. A null
        // callback must not throw.
        DeferredAction(2, state, ValueCallback { result = it }).run()
        assertEquals(7, result!!.pending.value)
        assertNull(state.held)
        DeferredAction(2, state, null).run()

        val view = View(RuntimeEnvironment.getApplication())
        val attach = AttachListener(null)
        // Two attaches: the first run only counts down, and the tag stays.
        attach.attachCount = 2
        view.tag = "tag"
        DeferredAction(7, attach, view).run()
        assertEquals("tag", view.tag)
        DeferredAction(7, attach, view).run() // the last detach
        assertNull(view.tag)
    }
}
