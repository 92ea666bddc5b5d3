package unnamed

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlin.math.abs

/** Scrolls target a by the wheel events that arrive in g; h is the loop's job while it runs. */
class as0(@JvmField val a: t31, @JvmField val c: Density) {
    @JvmField
    val g = Channel<wr0>(Channel.UNLIMITED)

    @JvmField
    var h: Job? = null

    /** Converts dp to px. */
    class Density(private val density: Float) {
        fun z(dp: Float): Float = dp * density
    }

    companion object {
        /** Scrolls target by lineSize for each line of the event, if that reaches minimum. */
        @JvmStatic
        fun c(owner: as0, target: t31, event: wr0, lineSize: Float, minimum: Float, completion: `is`): Any? {
            val delta = event.a * lineSize
            if (abs(delta) < minimum) return Unit
            return target.b(delta, false, completion)
        }
    }
}
