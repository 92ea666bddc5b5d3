package unnamed

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextInputSessionTest {
    @Test
    fun sessionStartsFromAnAttachedNodeUnlessItsLocalsOverride() = runBlocking {
        val node = TextInputNode()
        val owner = InputOwner()
        val events = ArrayList<Any?>()
        // Loops forever, so a session stays active until it is cancelled.
        val handler = InputHandler { scope, _, onEvent -> while (true) onEvent(scope.awaitEvent()) }
        val session = SuspendTask({ e: Any? -> events.add(e) }, handler, InputState(), 0)
        val unattached = assertThrows(IllegalStateException::class.java) {
            // assertThrows takes a plain lambda, so the suspend call needs runBlocking inside it.
            runBlocking { establishTextInputSession(node, session) }
        }
        assertEquals("establishTextInputSession called from an unattached node", unattached.message)
        // A value for defaultScope in the node's locals makes the call fail, even on an attached
        // node.
        node.layoutNode = InputLayoutNode(owner, LocalValues(mapOf(defaultScope to "override")))
        assertThrows(IllegalStateException::class.java) { runBlocking { establishTextInputSession(node, session) } }
        node.layoutNode = InputLayoutNode(owner, LocalValues())
        val first = launch { establishTextInputSession(node, session) }
        owner.deliver("a")
        // withTimeout makes a lost event fail after 5 s instead of hanging the test.
        withTimeout(5000) { while (events.isEmpty()) yield() }
        // A second session takes over from the first and gets the next event.
        val second = launch { establishTextInputSession(node, session) }
        // The first session is cancelled before "b" is sent, so "b" can only reach the second.
        withTimeout(5000) { while (!first.isCancelled) yield() }
        owner.deliver("b")
        withTimeout(5000) { while (events.size < 2) yield() }
        assertEquals(listOf("a", "b"), events)
        assertTrue(second.isActive)
        // runBlocking waits for its children, so the endless session must be cancelled before the
        // test can return.
        second.cancel()
    }
}
