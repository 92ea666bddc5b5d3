package unnamed

/**
 * A suspend function of one argument in its compiled form: h(argument, continuation) returns the
 * result or the suspended marker. As a Function2 it can be started as a Kotlin suspend function.
 */
interface p70 : Function2<Any?, Any?, Any?> {
    fun h(value: Any?, completion: Any?): Any?

    override fun invoke(p1: Any?, p2: Any?): Any? = h(p1, p2)
}
