package unnamed

/** The name that the VPN service uses for the helper's launcher. */
typealias Sidecar = ProcessLauncher
