package unnamed

/** The release of a press. */
class hb0(@JvmField val a: gb0)
