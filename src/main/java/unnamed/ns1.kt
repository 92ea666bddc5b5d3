package unnamed

/** The Unit value under the bodies' name. */
object ns1 {
    @JvmField
    val a: Unit = Unit
}
