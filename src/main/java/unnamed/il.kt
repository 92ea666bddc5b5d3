package unnamed

import kotlin.coroutines.Continuation

object il {
    /** Runs the biometric gate for the certificate setup. */
    @JvmStatic
    fun l(setup: CertificateSetup, gate: BiometricGate, completion: Continuation<Any?>): Any? = startIn(completion) { gate.a(setup) }
}
