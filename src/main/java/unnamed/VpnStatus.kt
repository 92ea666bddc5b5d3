package unnamed

/** What the UI shows of the VPN: its state, since when, and why it stopped if it did. */
data class VpnStatus(
    @JvmField val state: ConnectionState,
    @JvmField val since: Long,
    @JvmField val reason: Reason? = null
)
