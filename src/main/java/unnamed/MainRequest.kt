package unnamed

/** A request for the main thread, carrying its value. */
class MainRequest(@JvmField val value: Any?)
