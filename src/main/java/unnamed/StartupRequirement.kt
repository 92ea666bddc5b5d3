package unnamed

import android.app.KeyguardManager
import android.content.Context
import android.net.VpnService

/** The start-up requirement: what onboarding set up and the device can take away again. */
class StartupRequirement {
    /** The VPN consent still holds, and the screen lock that the CA certificate needs is still set. */
    fun isMet(context: Context): Boolean {
        val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
        return VpnService.prepare(context) == null && keyguard?.isDeviceSecure == true
    }
}
