package unnamed

/**
 * The install screen's state, each part a holder that the screen observes: the install state, the
 * certificate's bytes and its export. SetupBlock hands them to the lock check (SecureLockTask).
 */
class CertificateSetup {
    /**
     * Starts IDLE. MainActivity opens the installer when this is READY and an export exists.
     */
    @JvmField
    val state = StateFlowHolder<LockState>(LockState.IDLE)

    @JvmField
    val certificate = StateFlowHolder<ByteArray?>(null)

    @JvmField
    val export = StateFlowHolder<CaExport?>(null)
}
