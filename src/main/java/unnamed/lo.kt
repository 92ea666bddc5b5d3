package unnamed

/** A call that never returns normally did return. */
class lo : RuntimeException("a call that never returns did return")
