package unnamed

/** The entry that stands for "no value given" among the shared policies. */
class DefaultEntry
