package unnamed

/**
 * The device's lock that the install stands behind; CoroutineBlock body 6 (`il.l`) runs its part
 * beside the setup. It reaches the system through the host.
 */
class BiometricGate(@JvmField val host: ContextSource)

/** The same class under CoroutineBlock's name (body 6's captured value). */
typealias af = BiometricGate
