package dk.cocode.parvaz

import android.app.KeyguardManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import dk.cocode.parvaz.vpn.ParvazVpnService
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowVpnService
import unnamed.AccessStore
import unnamed.ConnectionState
import unnamed.LocalSocketStandIn
import unnamed.VpnBuilderStandIn

/**
 * The start (README): the app under Robolectric. This class plays the system's part only: the
 * device as onboarding left it, the activity's launch, and the VPN service's start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [VpnBuilderStandIn::class, LocalSocketStandIn::class])
class AppStart {
    private fun idleUntil(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun startsAndConnects() {
        val app = RuntimeEnvironment.getApplication()
        host.SystemCaStore.register()
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        ShadowVpnService.setPrepareResult(null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        app.applicationInfo.nativeLibraryDir = File("stubs/lib").absolutePath
        app.getSharedPreferences(AccessStore.PREFS, Context.MODE_PRIVATE).edit()
            .putString(AccessStore.KEY, "access").putBoolean("onboarding_complete", true).commit()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.requirementChecked.value == true }
        println("app: requirement met = ${activity.requirementMet.value}")
        idleUntil { activity.certificateSetup.state.value == unnamed.LockState.READY }
        println("app: CA certificate ${activity.certificateSetup.state.value}, exported to ${activity.certificateSetup.export.value?.file}")

        println("vpn: ${ParvazVpnService.state.value.state}")
        val service = Robolectric.buildService(ParvazVpnService::class.java).create().startCommand(0, 1).get()
        idleUntil { ParvazVpnService.state.value.state != ConnectionState.DISCONNECTED }
        println("vpn: ${ParvazVpnService.state.value.state}, helper pid ${service.sidecar?.process?.pid()}")
        assertEquals(ConnectionState.CONNECTED, ParvazVpnService.state.value.state)
        service.stopWithReason(unnamed.Reason.UNKNOWN)
        println("vpn: ${ParvazVpnService.state.value.state}")
    }
}
