package unnamed

import android.app.KeyguardManager
import android.content.Context
import android.security.KeyChain
import dk.cocode.parvaz.MainActivity
import host.SystemCaStore
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

/** Creating the activity checks its requirement (CoroutineBlock body 14) and installs the CA certificate. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    /** With the VPN consent given, starts the activity; returns the met value seen when requirementChecked turned true, and the flag. */
    private fun start(secure: Boolean): Pair<List<Any?>, Boolean> {
        // A null prepare result means VPN consent is already given.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(secure)
        val preferences = context.getSharedPreferences(AccessStore.PREFS, Context.MODE_PRIVATE)
        // Set beforehand, so the test can see whether creating the activity clears it.
        preferences.edit().putBoolean("onboarding_complete", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val seen = ArrayList<Any?>()
        // With Unconfined, the collector starts at once. It records requirementMet at the moment
        // requirementChecked becomes true.
        GlobalScope.launch(Dispatchers.Unconfined) {
            activity.requirementChecked.flow.collect { if (it == true) seen.add(activity.requirementMet.getValue()) }
        }
        // Runs the work posted to the main looper, where the check completes.
        shadowOf(context.mainLooper).idle()
        return seen to preferences.getBoolean("onboarding_complete", false)
    }

    @Test
    fun requirementMetKeepsOnboarding() {
        assertEquals(listOf<Any?>(true) to true, start(secure = true))
    }

    @Test
    fun requirementNotMetClearsOnboarding() {
        assertEquals(listOf<Any?>(false) to false, start(secure = false))
    }

    /** On a secured device the activity opens the installer; the user installs there or backs out, and comes back. */
    private fun install(installs: Boolean): LockState {
        SystemCaStore.register()
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val setup = controller.get().certificateSetup
        // Polls up to 500 times, 10 ms apart, for the INSTALLING state.
        repeat(500) { if (setup.state.value != LockState.INSTALLING) { shadowOf(context.mainLooper).idle(); Thread.sleep(10) } }
        val installer = shadowOf(controller.get()).nextStartedActivity
        // The activity opened the KeyChain installer.
        assertEquals(KeyChain.createInstallIntent().component, installer.component)
        val cert = CertificateFactory.getInstance("X.509").generateCertificate(installer.getByteArrayExtra(KeyChain.EXTRA_CERTIFICATE)!!.inputStream())
        // Only when `installs` is true does AndroidCAStore hold the certificate the activity looks
        // for on return.
        if (installs) KeyStore.getInstance("AndroidCAStore").apply { load(null) }.setCertificateEntry("user:ca", cert)
        // Pausing and resuming is the return from the installer, which prompts the recheck.
        controller.pause().resume()
        // One second lets delayed checks on the main looper run.
        shadowOf(context.mainLooper).idleFor(Duration.ofSeconds(1))
        return setup.state.value
    }

    @Test
    fun installedCertificateIsFoundOnReturn() {
        assertEquals(LockState.INSTALLED, install(true))
    }

    @Test
    fun backingOutOfTheInstallerEndsFailed() {
        assertEquals(LockState.FAILED, install(false))
    }
}
