package unnamed

/** A growable list of values. */
typealias ScratchList = java.util.ArrayList<Any?>
