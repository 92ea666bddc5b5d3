package unnamed

import androidx.compose.runtime.State
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import java.util.function.Consumer

/** A text field's value and selection, as classification reads and changes them. */
class SelectionController(
    private val state: State<TextFieldValue>,
    @JvmField val onValueChange: Consumer<TextFieldValue>,
    @JvmField var offsetMapper: OffsetMapper,
) {
    /** The range that classification last applied. */
    @JvmField
    var classifiedRange: TextRangeUtil? = null

    fun currentState(): State<TextFieldValue> = state

    companion object {
        @JvmStatic
        fun copyWithSelection(value: TextFieldValue, range: Long): TextFieldValue =
            value.copy(selection = TextRange(TextRangeUtil.start(range), TextRangeUtil.end(range)))
    }
}
