package unnamed

/**
 * The state of the CA certificate's install. SecureLockTask switches on the ordinals: IDLE starts
 * the install, INSTALLING verifies it, INSTALLED needs nothing, the others only refill the
 * certificate cache.
 */
enum class LockState {
    IDLE,
    GENERATING,
    /** Exported; the activity sends the user to the system's installer. */
    READY,
    /** The user is at the system's installer; the check on coming back looks the certificate up. */
    INSTALLING,
    FAILED,
    NO_SCREEN_LOCK,
    INSTALLED,
}

/** The same state under the name that CaInstallTask uses. */
typealias CaInstallState = LockState

/** The same state under the name that SuspendTask stage 2 uses. */
typealias CaInstallStatus = LockState
