package unnamed

/** A pointer handler and what it works on. */
class PointerHolder(@JvmField val handler: PointerHandler, @JvmField val target: Any?)

/** Handles pointer input for a holder. */
interface PointerHandler {
    /**
     * An extension on the holder, so the body reads handler and target directly.
     */
    suspend fun PointerHolder.invoke()
}
