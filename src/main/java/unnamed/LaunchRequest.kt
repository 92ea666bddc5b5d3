package unnamed

/** What the helper process is started with: the saved access and its data folder. */
class LaunchRequest(@JvmField val access: String, @JvmField val dataDir: String)

/** The name that the VPN start uses for the launch request. */
typealias SidecarConfig = LaunchRequest
