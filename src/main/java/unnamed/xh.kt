package unnamed

/** The certificate setup under the name CoroutineBlock uses. */
typealias xh = CertificateSetup

/** The biometric gate under the name CoroutineBlock uses. */
typealias af = BiometricGate
