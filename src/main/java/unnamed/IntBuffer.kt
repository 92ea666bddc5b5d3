package unnamed

/** A growable list of ints, with room for the given count before it grows. */
class IntBuffer(capacity: Int) {
    @JvmField
    var content = IntArray(capacity)

    @JvmField
    var size = 0
}
