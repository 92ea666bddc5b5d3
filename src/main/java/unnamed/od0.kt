package unnamed

/** A shared cell. */
class od0(@JvmField var f: Any?)
