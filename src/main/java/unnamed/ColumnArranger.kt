package unnamed

/** Places children down a column. */
interface ColumnArranger {
    /**
     * Fills outPositions with one position for each entry in sizes.
     */
    fun arrangeVertical(totalSize: Int, scope: MeasureDensity, sizes: IntArray, outPositions: IntArray)

    /** The spacing between children. */
    fun getDefaultFloat(): Float
}
