package unnamed

import androidx.compose.foundation.MutatePriority
import kotlin.coroutines.Continuation

object ScrollCalls {
    /** Runs block on target at priority; bit 1 of mask leaves priority at Default. */
    @JvmStatic
    fun scroll(target: ScrollPosition, priority: MutatePriority?, block: SuspendFunction2, completion: Continuation<Any?>, mask: Int): Any? {
        // A null priority also falls back to Default, even when bit 1 is clear.
        val p = if (mask and 2 != 0 || priority == null) MutatePriority.Default else priority
        return target.scroll(p, block, completion)
    }
}
