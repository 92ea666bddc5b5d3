// Stand-in for the tunnel that VpnService.Builder establishes, which Robolectric cannot build: it
// takes the settings and, for a prepared app, opens a real descriptor on the file tun0 in the cache
// folder in place of the kernel's TUN device. Tests install it with @Config(shadows = ...).
package unnamed

import android.net.VpnService
import android.os.ParcelFileDescriptor
import java.io.File
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

@Implements(VpnService.Builder::class)
class VpnBuilderStandIn {
    @RealObject
    private lateinit var builder: VpnService.Builder
    private lateinit var service: VpnService

    @Implementation
    protected fun __constructor__(service: VpnService) {
        this.service = service
    }

    @Implementation
    protected fun setSession(session: String) = builder

    /**
     * Settings are dropped unchecked; Android rejects a bad address or prefix.
     */
    @Implementation
    protected fun addAddress(address: String, prefixLength: Int) = builder

    @Implementation
    protected fun addRoute(address: String, prefixLength: Int) = builder

    @Implementation
    protected fun addDnsServer(address: String) = builder

    @Implementation
    protected fun setMtu(mtu: Int) = builder

    @Implementation
    protected fun addDisallowedApplication(packageName: String) = builder

    /** As on a device: null while the app is not prepared (or its permission was revoked). */
    @Implementation
    protected fun establish(): ParcelFileDescriptor? {
        if (VpnService.prepare(service) != null) return null
        val tun = File(service.cacheDir, "tun0")
        return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE or ParcelFileDescriptor.MODE_CREATE)
    }
}
