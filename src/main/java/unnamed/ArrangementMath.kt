package unnamed

import kotlin.math.roundToInt

/** Positions of children of the given sizes inside totalSize; reverse places the last child first. */
object ArrangementMath {
    @JvmStatic
    fun placeCentered(totalSize: Int, sizes: IntArray, outPositions: IntArray, reverse: Boolean) {
        // Float, so an odd leftover is halved exactly before rounding: total 100 and sizes 20, 30
        // put the children at 25 and 45.
        var current = (totalSize - sizes.sum()).toFloat() / 2
        for (i in order(sizes, reverse)) {
            outPositions[i] = current.roundToInt()
            current += sizes[i]
        }
    }

    @JvmStatic
    fun placeSpaceBetween(totalSize: Int, sizes: IntArray, outPositions: IntArray, reverse: Boolean) {
        // No children: nothing to place, and no division below.
        if (sizes.isEmpty()) return
        // At least one gap, so a single child does not divide by zero. Total 100 and sizes 20, 30,
        // 10 give gaps of 20 at 0, 40 and 90. Children larger than the total give a negative gap,
        // and they overlap.
        val gaps = maxOf(sizes.size - 1, 1)
        val gap = (totalSize - sizes.sum()).toFloat() / gaps
        // A single child sits at the end when reversed.
        var current = if (reverse && sizes.size == 1) gap else 0f
        for (i in order(sizes, reverse)) {
            outPositions[i] = current.roundToInt()
            current += sizes[i] + gap
        }
    }

    private fun order(sizes: IntArray, reverse: Boolean) = if (reverse) sizes.indices.reversed() else sizes.indices
}
