package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind

object SharedFunctions {
    /** The modifier that runs the block to draw behind the content. */
    @JvmStatic
    fun drawBehind(modifier: Modifier, block: (Any?) -> Unit): Modifier = modifier.drawBehind(block)
}
