package unnamed

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.*
import android.os.Looper
import dk.cocode.parvaz.vpn.ParvazVpnService
import java.io.File
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [VpnBuilderStandIn::class, LocalSocketStandIn::class])
class ParvazVpnServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun prefs() = app.getSharedPreferences(AccessStore.PREFS, Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        // The host's part: the helper is installed among the app's native libraries, the user
        // has allowed the VPN, and the network is up.
        app.applicationInfo.nativeLibraryDir = File("stubs/lib").absolutePath
        ShadowVpnService.setPrepareResult(null)
        // Clearing the stored key makes a start fail with NO_ACCESS.
        prefs().edit().putString(AccessStore.KEY, "key").commit()
        // Without VALIDATED the start fails with NO_INTERNET.
        network(NET_CAPABILITY_INTERNET, NET_CAPABILITY_VALIDATED)
        // since = 0 means nothing has been published yet. start() waits for it to change.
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
        // Polls up to 500 times, 10 ms apart.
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
        // A second start leaves the running helper and its tunnel.
        val running = listOf(service.sidecar, service.tunInterface)
        // A restart with a null intent, as after the system restarts the service.
        service.onStartCommand(null, 0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(running, listOf(service.sidecar, service.tunInterface))
        val tun = File(app.cacheDir, "tun0").canonicalPath
        val fds = File("/proc/${service.sidecar!!.process!!.pid()}/fd")
        var tries = 0
        // Waits up to 100 × 20 ms for the helper process to hold a descriptor on tun0. The loop
        // ends with tries at 101 only if it never appeared.
        while (fds.listFiles().orEmpty().none { it.canonicalPath == tun } && tries++ < 100) Thread.sleep(20)
        assertTrue(tries <= 100)
        // Destroying the service ends the helper and publishes DISCONNECTED; the launcher turns
        // idle once its stop job has seen the exit.
        val launcher = service.sidecar!!
        service.onDestroy()
        // DISCONNECTED is published during onDestroy itself, not later.
        assertEquals(ConnectionState.DISCONNECTED, ParvazVpnService.state.value.state)
        tries = 0
        // Waits up to 200 × 20 ms for the launcher's stop job.
        while (launcher.state.value != LauncherState.IDLE && tries++ < 200) Thread.sleep(20)
        assertFalse(launcher.process!!.isAlive)
    }

    @Test
    fun failuresStopWithTheirReason() {
        network(NET_CAPABILITY_INTERNET)
        assertEquals(Reason.NO_INTERNET, start().second.reason)
        // Resets the key, the network and the status, so the next start waits for a new status.
        setUp()
        prefs().edit().clear().commit()
        assertEquals(Reason.NO_ACCESS, start().second.reason)
        setUp()
        ShadowVpnService.setPrepareResult(Intent())
        assertEquals(Reason.VPN_REVOKED, start().second.reason)
    }

    @Test
    fun helperFailureReportsItsStderr() {
        // A file where the data folder should be: the helper fails and says why on stderr.
        File(app.filesDir, "parvaz-data").writeText("")
        assertEquals(Reason.SIDECAR_FAILED, start().second.reason)
        val logged = ShadowLog.getLogsForTag("ParvazVpnService").map { it.msg }
        // The message shows the logs if the stderr line is missing.
        assertTrue(logged.toString(), logged.any { it.contains("stderr: vpn-helper: data folder unusable") })
    }
}
