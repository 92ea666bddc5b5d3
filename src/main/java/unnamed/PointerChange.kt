package unnamed

/** One pointer's change in an event: its packed scroll delta and its time. */
class PointerChange(val scrollDelta: Long, val uptimeMillis: Long)
