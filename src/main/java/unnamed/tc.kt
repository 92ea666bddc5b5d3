package unnamed

/** A tween's spec: its length in milliseconds. */
class tc(@JvmField val durationMillis: Int) {
    /** How far the tween is after elapsed milliseconds, from 0 to 1. */
    fun fraction(elapsedMillis: Long): Float =
        if (durationMillis <= 0) 1f else (elapsedMillis.toFloat() / durationMillis).coerceIn(0f, 1f)
}
