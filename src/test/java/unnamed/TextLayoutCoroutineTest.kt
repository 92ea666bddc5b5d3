package unnamed

import android.text.TextPaint
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import java.util.function.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class TextLayoutCoroutineTest {
    private val text = "call 555 0100 now"

    // Lines break only with the native text layout.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun laysOutCutsToThreeLinesAndBoxesPlaceholders() = runBlocking {
        val words = "one two three four five six seven eight"
        val owner = TextLayoutOwner(words, TextPaint())
        // The assert below checks that these constraints give more than three lines, so the
        // three-line result later comes from the cut.
        val constraints = CoreUtils.packInts(60, 1000)
        assertTrue(TextLayoutOwner.measureLayout(owner, LayoutInput.Ltr, constraints).layout.lineCount > 3)
        val holder = StructHolder()
        // "two" is shown; "eight" lies past the cut.
        val styles = StyleProvider { listOf(CoreUtils.packInts(4, 7), CoreUtils.packInts(34, 39)) }
        // InputNode(2f) sets density 2, which the dp checks below divide by.
        InputNode(2f).awaitScope { it.layoutTextCoroutine(holder, owner, LayoutInput.Ltr, constraints, styles) }
        val layout = holder.layoutResult!!.layout
        assertEquals(3, layout.lineCount)
        val box = holder.placeholderRects[0]!!
        // In dp at density 2.
        assertEquals(layout.getPrimaryHorizontal(7) / 2, box.right, 0f)
        // The box bottom sits at the bottom of the line holding "two".
        assertEquals(layout.getLineBottom(layout.getLineForOffset(4)) / 2f, box.bottom, 0f)
        // The placeholder past the cut gets no box.
        assertNull(holder.placeholderRects[1])
    }

    @Test
    fun appliesTheClassifiedRangeWhileTextAndMapperMatch() = runBlocking {
        val helper = TextClassifierHelper(GlobalScope, RuntimeEnvironment.getApplication(), Dispatchers.IO, null)
        val applied = ArrayList<TextFieldValue>()
        // Shifts offsets by 2, so the classified 5..13 is applied as 7..15.
        val shift = OffsetMapper { it + 2 }
        val controller = SelectionController(mutableStateOf(TextFieldValue(text)), Consumer { applied.add(it) }, shift)
        helper.classifyAndUpdateCoroutine(text, CoreUtils.packInts(5, 13), null, shift, controller)
        assertEquals(TextRange(7, 15), applied.single().selection)
        // The range already applied, a result for older text and a collapsed range change nothing.
        helper.classifyAndUpdateCoroutine(text, CoreUtils.packInts(5, 13), controller.classifiedRange, shift, controller)
        // "call 555" no longer matches the field's text, so its result is dropped.
        helper.classifyAndUpdateCoroutine("call 555", CoreUtils.packInts(5, 8), null, shift, controller)
        // A collapsed range, 5..5, selects nothing.
        helper.classifyAndUpdateCoroutine(text, CoreUtils.packInts(5, 5), null, shift, controller)
        assertEquals(1, applied.size)
    }
}
