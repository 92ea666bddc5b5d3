// PLACEHOLDER for group H2
package unnamed

open class BiometricGate {
    open suspend fun a(setup: CertificateSetup) {}
}
