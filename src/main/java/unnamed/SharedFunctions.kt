package unnamed

import androidx.compose.animation.core.AnimationConstants
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind

object SharedFunctions {
    /** Collects every change of what [read] reads from snapshot state, starting with its value now. */
    @JvmStatic
    suspend fun collectChanges(read: () -> Any?, collector: suspend (Any?) -> Unit) {
        snapshotFlow(read).collect { collector(it) }
    }

    /**
     * A stopped animation state at [initialValue]. [mask] marks the defaulted arguments (velocity,
     * frame times, running flag); all of them take their defaults here.
     */
    @JvmStatic
    fun newAnimationState(initialValue: Float, mask: Int): AnimatedValue = AnimatedValue(
        Float.VectorConverter, initialValue, AnimationVector1D(0f),
        AnimationConstants.UnspecifiedTime, AnimationConstants.UnspecifiedTime, false
    )

    /** The modifier that runs the block to draw behind the content. */
    @JvmStatic
    fun drawBehind(modifier: Modifier, block: (Any?) -> Unit): Modifier = modifier.drawBehind(block)
}
