package unnamed

/** A velocity or an offset packed in one Long: x in the high 32 bits, y in the low. */
data class FlingVelocity(@JvmField val packedValue: Long) {
    /**
     * plus and add make the same call. minus takes b away from a.
     */
    companion object {
        /**
         * Works on the packed x and y halves.
         */
        @JvmStatic
        fun plus(a: Long, b: Long): Long = Packing.plus(a, b)

        @JvmStatic
        fun minus(a: Long, b: Long): Long = Packing.minus(a, b)

        /** plus under the name that the wheel code uses. */
        @JvmStatic
        fun add(a: Long, b: Long): Long = Packing.plus(a, b)
    }
}
