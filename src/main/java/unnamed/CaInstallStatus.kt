// PLACEHOLDER for group H2
package unnamed

enum class CaInstallStatus { GENERATING, READY, INSTALLED, FAILED, NO_SCREEN_LOCK }
