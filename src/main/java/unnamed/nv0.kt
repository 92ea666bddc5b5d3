package unnamed

/** The scroll target of a user-input scroll. */
class nv0(@JvmField val a: t31)
