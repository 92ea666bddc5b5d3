package unnamed

/** Whether the VPN is up. */
enum class ConnectionState { DISCONNECTED, CONNECTED }
