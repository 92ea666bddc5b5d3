package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Robolectric: a wait that fails resumes through coroutines, which then probe android.os.Build.
@RunWith(RobolectricTestRunner::class)
class LayoutScopeTest {
    /**
     * Pointer 0 at y = 5. By default `was` is the opposite of `down`, so a down is a fresh press
     * and an up a fresh release. `from` defaults to x, so the pointer has not moved.
     */
    private fun ev(x: Float, down: Boolean, was: Boolean = !down, from: Float = x, consumed: Boolean = false) =
        PointerEvent(listOf(PointerInputChange(PointerId(0), 0L, Offset(x, 5f), down, 0L, Offset(from, 5f), was, consumed)))

    // A 10 x 10 px input node at density 2, on the test's dispatcher.
    private fun CoroutineScope.node() = InputNode(2f).also {
        // Only the dispatcher is passed, not the test's Job. Work the node launches is then not a
        // child that runBlocking has to wait for.
        LayoutTreeNode(context = coroutineContext.minusKey(Job)).add(it).attach()
        // Width 10 in the high 32 bits, height 10 in the low.
        it.size = (10L shl 32) or 10L
    }

    @Test
    fun waitsWithTimeoutAndMeasures() = runBlocking {
        val node = node()
        // Nothing arrives within 20 ms, so the OrNull form gives null and the other form throws.
        assertNull(node.awaitScope { s -> s.runWithTimeoutOrNull(20) { it.awaitWithDirection(EventPass.Main) } })
        val late = runCatching { node.awaitScope { s -> s.runWithTimeout(20) { it.awaitWithDirection(EventPass.Main) } } }
        assertTrue(late.exceptionOrNull() is AwaitTimeoutException)
        val inTime = async { node.awaitScope { s -> s.runWithTimeout(5000) { it.awaitWithDirection(EventPass.Main) } } }
        // Lets the waiter suspend before the event is dispatched. Dispatched earlier, the event
        // would be missed.
        yield()
        val event = ev(5f, true)
        node.dispatch(event)
        // The waiter gets back the very event that was dispatched, not a copy.
        assertSame(event, inTime.await())

        // The 48 dp touch target is 96 px: 43 px more than the node on each side.
        assertEquals(Offset(43f, 43f).packedValue, node.awaitScope { it.computeOffset() })
        // A replayed pass: 10 dp is 20 px, bounded by width 4 with bit 0 forced on (5).
        val owner = LayoutOwner()
        node.awaitScope {
            LayoutInvoker(owner, LayoutRef(10f), true, FocusState(), InputState(), PointerState(), KeyState(),
                ContextState(), ModifierState(), 4, 7).invoke(it, 0)
        }
        // Width 5 in the high 32 bits, height 7 in the low.
        assertEquals((5L shl 32) or 7L, owner.measuredSize)
    }

    @Test
    fun tapsPressesAndDrags() = runBlocking {
        val node = node()
        val seen = ArrayList<String>()
        val press = PressScope()
        fun tap() = launch {
            node.awaitScope { it.runSecondStep(this, { _, p -> seen += "press ${p.offset.x}" }, { seen += "tap ${it.offset.x}" }, press) }
        }
        var gesture = tap()
        // As above, the gesture must be waiting before the down is dispatched.
        yield()
        node.dispatch(ev(5f, true))
        node.dispatch(ev(6f, false))
        gesture.join()
        // The tap handler, with the up position, runs before the press handler, with the down
        // position.
        assertEquals(listOf("tap 6.0", "press 5.0"), seen)
        assertTrue(press.released)

        // A move consumed elsewhere cancels the press: no tap.
        seen.clear()
        gesture = tap()
        yield()
        node.dispatch(ev(5f, true))
        // Still down, moved by 1 px, and already consumed.
        node.dispatch(ev(6f, true, from = 5f, consumed = true))
        gesture.join()
        assertEquals(listOf("press 5.0"), seen)
        assertTrue(press.cancelled)

        // The press steps with a start handler: it has the down, the end handler the up.
        seen.clear()
        gesture = launch {
            node.awaitScope { it.runThirdStep(this, press, { seen += "down ${it.offset.x}" }, { _, p -> seen += "press ${p.offset.x}" }, { seen += "up ${it.offset.x}" }) }
        }
        yield()
        node.dispatch(ev(5f, true))
        node.dispatch(ev(6f, false))
        gesture.join()
        // Order: down handler, then end handler, then press handler.
        assertEquals(listOf("down 5.0", "up 6.0", "press 5.0"), seen)
        assertTrue(press.released)

        // A drag starts once past the slop (3 px) and reports each move after that.
        seen.clear()
        gesture = launch {
            node.awaitScope {
                it.runFirstStep(GestureNode(3f), GestureState(), { seen += "start ${it.offset.x}" },
                    { seen += "stop ${it.offset.x}" }, { seen += "move ${it.offset.x}" })
            }
        }
        yield()
        node.dispatch(ev(5f, true))
        // Each move goes from x - 1 to x, so each is 1 px.
        for (x in 6..9) node.dispatch(ev(x.toFloat(), true, true, x - 1f))
        node.dispatch(ev(9f, false))
        gesture.join()
        // Of the four 1 px moves, only the two after the drag starts are reported, as deltas.
        // Start reports the down position and stop the up position.
        assertEquals(listOf("start 5.0", "move 1.0", "move 1.0", "stop 9.0"), seen)
    }
}
