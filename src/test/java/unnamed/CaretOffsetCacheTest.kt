package unnamed

import android.text.StaticLayout
import android.text.TextPaint
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class CaretOffsetCacheTest {
    private val text = "alpha beta gamma delta"
    /**
     * A width of 60 px makes the text wrap onto several lines.
     */
    private val layout = StaticLayout.Builder.obtain(text, 0, text.length, TextPaint(), 60).build()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // so that the text wraps
    fun caretOffsetsUseOneCachedEntry() {
        val cache = CaretOffsetCache(TextLayoutHolder(layout))
        assertEquals(layout.getPrimaryHorizontal(3, false), cache.getCachedOffset(3, false, true, true), 0f)
        // The key is offset * 4 plus a slot: 3 * 4 + 1 = 13.
        assertEquals(3 * 4 + 1, cache.cachedKey)
        // The same request is answered from the cache, not the layout.
        cache.cachedValue = 99f
        assertEquals(99f, cache.getCachedOffset(3, false, true, true), 0f)
        // Without useCache the entry stays as it was.
        assertEquals(layout.getSecondaryHorizontal(4, false), cache.getCachedOffset(4, false, false, false), 0f)
        assertEquals(3 * 4 + 1, cache.cachedKey)
        // A line's start, clamped to its edge, takes the edge slot of its side.
        val lineStart = layout.getLineStart(1)
        cache.getCachedOffset(lineStart, true, true, false)
        assertEquals(lineStart * 4 + 2, cache.cachedKey)
    }

    @Test
    fun providerAmountsAddUp() = runBlocking {
        // Each delta is tripled before it is added.
        val cache = CaretOffsetCache(-1) { delta -> delta * 3 }
        cache.accumulateOffset(2f)
        cache.accumulateOffset(1f)
        // 2 * 3 + 1 * 3 = 9.
        assertEquals(9f, cache.cachedValue, 0f)
    }
}
