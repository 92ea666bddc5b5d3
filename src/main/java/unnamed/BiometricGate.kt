package unnamed

import android.app.KeyguardManager

/**
 * The device's lock that the install stands behind; CoroutineBlock body 6 runs its part
 * beside the setup. It reaches the system through the host.
 */
class BiometricGate(@JvmField val host: ContextSource) {
    /** Without a secure screen lock the install cannot go ahead, and the setup says so. */
    suspend fun requireScreenLock(setup: CertificateSetup) {
        val keyguard = host.context.getSystemService(KeyguardManager::class.java)
        // A missing keyguard service counts as no lock. A secure device leaves the state as it is;
        // this never sets it back.
        if (keyguard == null || !keyguard.isDeviceSecure) setup.state.value = LockState.NO_SCREEN_LOCK
    }
}
