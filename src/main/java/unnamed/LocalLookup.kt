package unnamed

object LocalLookup {
    /** The value that the locals hold for the key, or null where they hold none. */
    @JvmStatic
    fun valueOf(locals: LocalValues, key: ClassifierTag): Any? = locals.values[key]
}
