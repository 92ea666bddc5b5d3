package unnamed

import androidx.compose.runtime.withFrameNanos

/** A float that animates frame by frame on its context's frame clock; b is its value. */
class gc(@JvmField @Volatile var b: Float) {
    /** Sets the value at once. */
    fun h(value: Float) {
        b = value
    }

    /** Animates by delta with the default spec. */
    fun b(delta: Float, completion: `is`): Any? = b(this, b + delta, null, completion, 2)

    private suspend fun animateTo(target: Float, spec: tc) {
        val start = b
        var startNanos = -1L
        do {
            val fraction = withFrameNanos { now ->
                if (startNanos < 0) startNanos = now
                spec.fraction((now - startNanos) / 1_000_000)
            }
            b = start + (target - start) * fraction
        } while (fraction < 1f)
    }

    companion object {
        /** Animates to target; bit 1 of mask leaves spec at its default, 300 ms. */
        @JvmStatic
        fun b(value: gc, target: Float, spec: tc?, completion: `is`, mask: Int): Any? {
            val s = if (mask and 2 != 0 || spec == null) tc(300) else spec
            return startIn(completion) { value.animateTo(target, s) }
        }
    }
}
