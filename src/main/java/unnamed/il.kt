package unnamed

object il {
    /** Runs the biometric gate for the certificate setup. */
    @JvmStatic
    fun l(setup: xh, gate: af, completion: `is`): Any? = startIn(completion) { gate.a(setup) }
}
