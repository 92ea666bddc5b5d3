package dk.cocode.parvaz

import android.app.KeyguardManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.security.KeyChain
import dk.cocode.parvaz.vpn.ParvazVpnService
import java.io.File
import java.security.KeyStore
import java.security.cert.CertificateFactory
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
import unnamed.LockState
import unnamed.VpnBuilderStandIn

/**
 * The start (README): the app under Robolectric. This class plays the system's part only: the
 * device as onboarding left it, the activity's launch, and the VPN service's start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [VpnBuilderStandIn::class, LocalSocketStandIn::class])
class AppStart {
    /**
     * Idles the main looper until done holds, at most 1000 rounds 10 ms apart (about ten seconds).
     * It returns without failing on timeout, so the assert that follows reports the state it
     * found.
     */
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
        // Registered first, before the app or this test opens the AndroidCAStore key store.
        host.SystemCaStore.register()
        // A screen lock is set; without one the certificate setup ends in NO_SCREEN_LOCK.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        // A null prepare result means VPN consent is already given, so no consent screen is
        // started.
        ShadowVpnService.setPrepareResult(null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Native helpers are looked up here, relative to the working directory.
        app.applicationInfo.nativeLibraryDir = File("stubs/lib").absolutePath
        // commit rather than apply, so the values are on disk before the activity reads them.
        app.getSharedPreferences(AccessStore.PREFS, Context.MODE_PRIVATE).edit()
            .putString(AccessStore.KEY, "access").putBoolean("onboarding_complete", true).commit()

        // setup() runs create, start and resume, as a launch does.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        idleUntil { activity.requirementChecked.value == true }
        println("app: requirement met = ${activity.requirementMet.value}")
        val setup = activity.certificateSetup
        idleUntil { setup.state.value == LockState.INSTALLING }
        println("app: CA certificate exported to ${setup.export.value?.file}, state ${setup.state.value}")
        // The user installs the certificate in the installer that the activity started, and comes back.
        val installer = shadowOf(activity).nextStartedActivity
        println("app: started ${installer.component?.className} for \"${installer.getStringExtra(KeyChain.EXTRA_NAME)}\"")
        val cert = CertificateFactory.getInstance("X.509")
            .generateCertificate(installer.getByteArrayExtra(KeyChain.EXTRA_CERTIFICATE)!!.inputStream())
        // Puts the certificate in the system store, as the installer would.
        KeyStore.getInstance("AndroidCAStore").apply { load(null) }.setCertificateEntry("user:ca", cert)
        // Returning from the installer is a pause and a resume; the activity checks the store
        // again then.
        controller.pause().resume()
        idleUntil { setup.state.value != LockState.INSTALLING }
        println("app: back from the installer, CA certificate ${setup.state.value}")
        assertEquals(LockState.INSTALLED, setup.state.value)

        // The state lives on the service class, so it can be read before any service exists and
        // outlives each instance.
        println("vpn: ${ParvazVpnService.state.value.state}")
        // Flags 0 and start id 1, as a first plain start.
        val service = Robolectric.buildService(ParvazVpnService::class.java).create().startCommand(0, 1).get()
        idleUntil { ParvazVpnService.state.value.state != ConnectionState.DISCONNECTED }
        println("vpn: ${ParvazVpnService.state.value.state}, helper pid ${service.sidecar?.process?.pid()}")
        assertEquals(ConnectionState.CONNECTED, ParvazVpnService.state.value.state)
        service.stopWithReason(unnamed.Reason.UNKNOWN)
        println("vpn: ${ParvazVpnService.state.value.state}")
    }
}
