package unnamed

import android.app.KeyguardManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SecureLockTaskTest {
    @Test
    fun noScreenLockDoesNoCertificateWork() {
        val context = RuntimeEnvironment.getApplication()
        val store = CertificateStore(ContextSource(context))
        val state = StateFlowHolder(LockState.IDLE)
        val bytes = StateFlowHolder<ByteArray?>(null)
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(false)
        // The lock check (body 1), with the jobs it launches.
        runBlocking { CoroutineBuilders.launch(this, null, SecureLockTask(store, state, bytes, this, StateFlowHolder<CaExport?>(null), null), 3) }
        assertEquals(LockState.NO_SCREEN_LOCK, state.value)
        // The store is read only when no bytes were published, so both must be empty.
        assertNull(bytes.value ?: store.readCaCert())
    }
}
