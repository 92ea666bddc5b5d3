package dk.cocode.parvaz

import android.app.Activity
import android.os.Bundle
import android.security.KeyChain
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.AccessStore
import unnamed.BiometricGate
import unnamed.CertificateSetup
import unnamed.CertificateStore
import unnamed.ContextSource
import unnamed.CoroutineBlock
import unnamed.LockState
import unnamed.ObservableState
import unnamed.SecureLockTask
import unnamed.SecurityPolicy
import unnamed.StartupRequirement
import unnamed.ValueRef

/**
 * The launcher activity: on creation it checks the start-up requirement (CoroutineBlock body 14)
 * and sets up the CA certificate install behind the screen lock (SecureLockTask body 0). Once the
 * certificate is exported, it sends the user to the system's installer; the check that reruns when
 * the user comes back finds the certificate installed or not.
 */
class MainActivity : Activity(), LifecycleOwner {
    /**
     * Made on first use only, so an activity that never checks the requirement never builds one.
     */
    val requirementLazy: Lazy<StartupRequirement> = lazy { StartupRequirement() }

    /** The check's result, then whether it has run, published in that order. */
    @JvmField
    val requirementMet = ObservableState(false)

    @JvmField
    val requirementChecked = ObservableState(false)

    /** The CA certificate install's state, certificate and export, as the screen shows them. */
    @JvmField
    val certificateSetup = CertificateSetup()

    private val scope = MainScope()

    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set right after super.onCreate, so the SecurityPolicy and any observer added below see
        // CREATED, not INITIALIZED.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        // Same file name as AccessStore.PREFS, so the check reads the preferences that AccessStore
        // saves to.
        val preferences = ValueRef(getSharedPreferences(AccessStore.PREFS, MODE_PRIVATE))
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = CoroutineBlock(this, preferences, null, 14) as suspend CoroutineScope.() -> Unit)
        val host = ContextSource(this)
        val setup = SecureLockTask(certificateSetup, host, SecurityPolicy(lifecycle), BiometricGate(host), null)
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = setup as suspend CoroutineScope.() -> Unit)
        scope.launch {
            certificateSetup.state.collect {
                // A READY state alone opens nothing; the export must exist too.
                if (it == LockState.READY && certificateSetup.export.value != null) {
                    startActivity(KeyChain.createInstallIntent()
                        .putExtra(KeyChain.EXTRA_CERTIFICATE, certificateSetup.certificate.value)
                        .putExtra(KeyChain.EXTRA_NAME, CertificateStore.CA_NAME))
                    // Moving on from READY at once means the state is not READY when it is
                    // collected again, so one export opens the installer once.
                    certificateSetup.state.value = LockState.INSTALLING
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    /**
     * STARTED is set before super.onPause, so observers see the pause before the activity does its
     * own part.
     */
    override fun onPause() {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        super.onPause()
    }

    override fun onDestroy() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        // Cancelling stops the collector above, so a READY published after destruction starts no
        // installer.
        scope.cancel()
        super.onDestroy()
    }
}
