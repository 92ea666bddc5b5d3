package unnamed

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class NestedScrollNodeTest {
    /**
     * Packs x with y = 0, so sums can be read on x alone.
     */
    private fun p(x: Float) = Offset(x, 0f).packedValue

    // Consumes a fixed amount in every method and records the amounts it was offered.
    private class Conn(val take: Long) : NestedScrollHandler {
        val seen = ArrayList<Long>()
        override fun onPreScroll(source: Int, available: Long, consumed: Long) =
            take.also { seen += listOf(available, consumed) }
        override suspend fun onPreFling(velocity: Long) = FlingVelocity(take).also { seen += velocity }
        override suspend fun onPostScroll(consumed: Long, available: Long) =
            FlingVelocity(take).also { seen += listOf(consumed, available) }
        override fun onPostFling(source: Int, available: Long) = take.also { seen += available }
    }

    @Test
    fun passesAmountsThroughTheAncestorAttachedAndDetached() = runBlocking {
        val outer = Conn(p(4f))
        val inner = Conn(p(1f))
        val root = LayoutTreeNode(context = Job())
        val parent = NestedScrollNode(outer, null)
        // The ancestor is wrapped in a delegating node; the lookup must still find it through the
        // delegate.
        root.add(DelegatingModifierNode().apply { delegateTo(parent) }).attach()
        val leaf = LayoutTreeNode(root)
        val child = NestedScrollNode(inner, null)
        leaf.add(child).attach()
        assertTrue(leaf.nodeChain.tail.active)
        assertSame(parent, child.findNestedScrollAncestor())

        // Pre-scroll: this connection first, the ancestor gets the adjusted amounts.
        assertEquals(p(5f), child.onPreScroll(1, p(10f), p(0f)))
        assertEquals(listOf(p(10f), p(0f)), inner.seen)
        assertEquals(listOf(p(9f), p(1f)), outer.seen)
        // Flings: the ancestor first, this connection gets the rest.
        inner.seen.clear(); outer.seen.clear()
        // Post-fling: the ancestor sees 10 and takes 4, this connection sees 6 and takes 1, giving
        // 5.
        assertEquals(p(5f), child.onPostFling(1, p(10f)))
        assertEquals(FlingVelocity(p(5f)), child.onPreFling(p(10f)))
        assertEquals(listOf(p(6f), p(6f)), inner.seen)
        assertEquals(listOf(p(10f), p(10f)), outer.seen)

        // The scope comes from the active ancestor, else from the node's own dispatcher.
        assertSame(parent.currentDispatcher(), child.scopeHolderRef.connectionScope!!())
        root.detach()
        // With the ancestor detached, the node's own dispatcher supplies the scope.
        assertSame(child.currentDispatcher(), child.getCoroutineScope())

        // After detaching, post-scroll still reaches the ancestor found at detach.
        leaf.detach()
        assertFalse(leaf.nodeChain.tail.active)
        assertNull(child.findNestedScrollAncestor())
        inner.seen.clear(); outer.seen.clear()
        // This connection sees (2, 10) and takes 1. The ancestor gets consumed 3 and available 9
        // and takes 4, giving 5.
        assertEquals(FlingVelocity(p(5f)), child.onPostScroll(p(2f), p(10f)))
        assertEquals(listOf(p(2f), p(10f)), inner.seen)
        assertEquals(listOf(p(3f), p(9f)), outer.seen)
        // Post-fling now returns only this connection's 1.
        assertEquals(p(1f), child.onPostFling(1, p(10f)))

        // A node that was never attached has no scope to give and throws.
        assertThrows(IllegalStateException::class.java) { NestedScrollNode(inner, null).getCoroutineScope() }
        // JUnit needs a void test, and the last expression would otherwise be the thrown
        // exception.
        Unit
    }
}
