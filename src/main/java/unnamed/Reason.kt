package unnamed

/** Why the VPN stopped. */
enum class Reason { UNKNOWN, NO_ACCESS, NO_INTERNET, VPN_REVOKED, SIDECAR_FAILED }
