package unnamed

/** Places children along a row, in the layout direction. */
interface RowArranger {
    fun arrangeHorizontal(
        scope: MeasureDensity,
        totalSize: Int,
        sizes: IntArray,
        layoutDirection: LayoutDir,
        outPositions: IntArray
    )

    /** The spacing between children. */
    fun getDefaultFloat(): Float
}
