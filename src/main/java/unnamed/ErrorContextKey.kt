package unnamed

/** The key under which a composition's error context is found. */
interface ErrorContextKey
