package unnamed

import kotlin.coroutines.Continuation

object GateCalls {
    /** Runs the biometric gate for the certificate setup. */
    @JvmStatic
    fun requireScreenLock(setup: CertificateSetup, gate: BiometricGate, completion: Continuation<Any?>): Any? = startIn(completion) { gate.requireScreenLock(setup) }
}
