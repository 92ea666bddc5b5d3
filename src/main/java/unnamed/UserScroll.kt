package unnamed

/** The scroll target of a user-input scroll. */
class UserScroll(@JvmField val target: ScrollPosition)
