package unnamed

import android.app.KeyguardManager
import host.SystemCaStore
import java.security.KeyStore
import java.security.cert.CertificateFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SecureLockTaskTest {
    private val context = RuntimeEnvironment.getApplication()
    private val store = CertificateStore(ContextSource(context))
    private val state = StateFlowHolder(LockState.IDLE)
    private val bytes = StateFlowHolder<ByteArray?>(null)
    private val export = StateFlowHolder<CaExport?>(null)

    init {
        SystemCaStore.register()
    }

    /** Runs the lock check (body 1) with the screen lock on or off; its launched jobs finish too. */
    private fun check(secure: Boolean): LockState {
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(secure)
        runBlocking { CoroutineBuilders.launch(this, null, SecureLockTask(store, state, bytes, this, export, null), 3) }
        return state.value
    }

    @Test
    fun noScreenLockDoesNoCertificateWork() {
        assertEquals(LockState.NO_SCREEN_LOCK, check(false))
        assertNull(bytes.value)
        assertNull(store.readCaCert())
    }

    @Test
    fun screenLockStartsTheInstall() {
        assertEquals(LockState.READY, check(true))
        assertNotNull(bytes.value)
        assertNotNull(export.value)
    }

    @Test
    fun verificationFindsOrMissesTheCertificate() {
        check(true)
        state.value = LockState.INSTALLING
        assertEquals(LockState.FAILED, check(true))
        val cert = CertificateFactory.getInstance("X.509").generateCertificate(bytes.value!!.inputStream())
        KeyStore.getInstance("AndroidCAStore").apply { load(null) }.setCertificateEntry("user:parvaz", cert)
        state.value = LockState.INSTALLING
        assertEquals(LockState.INSTALLED, check(true))
    }
}
