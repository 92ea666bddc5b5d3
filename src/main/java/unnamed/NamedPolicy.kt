package unnamed

/** A policy object that names itself in toString. */
interface NamedPolicy
