package unnamed

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import dk.cocode.parvaz.vpn.ParvazVpnService
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [VpnBuilderStandIn::class, LocalSocketStandIn::class])
class ParvazVpnServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ShadowVpnService.setPrepareResult(null)
        // The host's part: the helper is installed among the app's native libraries.
        app.applicationInfo.nativeLibraryDir = File("stubs/lib").absolutePath
        app.getSharedPreferences(AccessStore.PREFS, Context.MODE_PRIVATE).edit().putString(AccessStore.KEY, "key").commit()
        network(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        ParvazVpnService.state.value = VpnStatus(ConnectionState.DISCONNECTED, 0L)
    }

    private fun network(vararg capabilities: Int) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        capabilities.forEach { shadowOf(caps).addCapability(it) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Starts the service and waits for the status that it publishes. */
    private fun start(): Pair<ParvazVpnService, VpnStatus> {
        val service = Robolectric.buildService(ParvazVpnService::class.java).create().startCommand(0, 1).get()
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            ParvazVpnService.state.value.takeIf { it.since != 0L }?.let { return service to it }
            Thread.sleep(10)
        }
        throw AssertionError("no status published")
    }

    @Test
    fun connectsWithTheHelperHoldingTheTunnel() {
        val (service, status) = start()
        assertEquals(ConnectionState.CONNECTED, status.state)
        val tun = File(app.cacheDir, "tun0").canonicalPath
        val fds = File("/proc/${service.sidecar!!.process!!.pid()}/fd")
        var held = false
        for (i in 0 until 100) {
            held = fds.listFiles().orEmpty().any { it.canonicalPath == tun }
            if (held) break
            Thread.sleep(20)
        }
        assertTrue(held)
        service.stopWithReason(Reason.UNKNOWN)
    }

    @Test
    fun failuresStopWithTheirReason() {
        network(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        assertEquals(Reason.NO_INTERNET, start().second.reason)

        setUp()
        app.getSharedPreferences(AccessStore.PREFS, Context.MODE_PRIVATE).edit().clear().commit()
        assertEquals(Reason.NO_ACCESS, start().second.reason)

        setUp()
        ShadowVpnService.setPrepareResult(Intent())
        assertEquals(Reason.VPN_REVOKED, start().second.reason)
        ShadowVpnService.setPrepareResult(null)
    }

    @Test
    fun helperFailureReportsItsStderr() {
        // A file where the data folder should be: the helper fails and says why on stderr.
        File(app.filesDir, "parvaz-data").writeText("")
        assertEquals(Reason.SIDECAR_FAILED, start().second.reason)
        val logged = ShadowLog.getLogsForTag("ParvazVpnService").map { it.msg }
        assertTrue(logged.toString(), logged.any { it.contains("stderr: parvaz-helper: data folder unusable") })
    }
}
