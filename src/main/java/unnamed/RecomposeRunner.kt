package unnamed

import android.content.res.Configuration
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.Recomposer

/** Runs a recomposer for a window; its frames come from the clock it was started under. */
class RecomposeRunner(@JvmField val recomposer: Recomposer, @JvmField val clockConfig: Configuration) {
    /**
     * ScopedBlock sets this before the loop starts; until then, any call to frameClock fails.
     */
    @JvmField
    var parentClock: MonotonicFrameClock? = null

    @JvmField
    val frameClock = object : MonotonicFrameClock {
        // parentClock is read on every frame, so replacing it takes effect from the next frame.
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R =
            (parentClock ?: error("recompose loop started without a frame clock")).withFrameNanos(onFrame)
    }
}
