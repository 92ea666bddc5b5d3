package unnamed

/** A pointer event with the changes of its pointers. */
class PointerEvent(val changes: List<Any>)
