package unnamed

object ScaleFactorValues {
    /** A scale factor with both halves NaN: not specified. */
    const val unspecified = 0x7fc00000_7fc00000L
}
