package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import host.SystemCaStore
import java.io.File
import java.io.IOException
import java.security.KeyStore
import java.security.cert.CertificateFactory
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The three holders are shared by every install call in a test, so later calls see earlier
 * results.
 */
@RunWith(RobolectricTestRunner::class)
class CaInstallTaskTest {
    private val context = RuntimeEnvironment.getApplication()
    private val state = StateFlowHolder(LockState.IDLE)
    private val bytes = StateFlowHolder<ByteArray?>(null)
    private val export = StateFlowHolder<CaExport?>(null)

    /**
     * Registered before any test opens the AndroidCAStore key store.
     */
    init {
        SystemCaStore.register()
    }

    private fun newStore() = CertificateStore(ContextSource(context))

    /**
     * Runs the task to its end and returns the final state. A new store by default means nothing
     * is remembered in memory between calls.
     */
    private fun install(cert: ByteArray?, store: CertificateStore = newStore()): LockState = runBlocking {
        CaInstallTask(cert, store, state, bytes, export)(this)
        state.value
    }

    private fun x509(cert: ByteArray) = CertificateFactory.getInstance("X.509").generateCertificate(cert.inputStream())

    @Test
    fun generatesOnceThenUsesTheSavedOrSuppliedCertificate() {
        assertEquals(LockState.READY, install(null))
        val generated = bytes.value!!
        // The exported file holds the certificate's DER encoding.
        assertArrayEquals(x509(generated).encoded, export.value!!.file.readBytes())
        // A new store finds the saved certificate instead of making another.
        assertEquals(LockState.READY, install(null))
        assertArrayEquals(generated, bytes.value)
        // A supplied certificate wins over the saved one.
        runBlocking { newStore().generateCertificate() }.getOrThrow()
        assertEquals(LockState.READY, install(generated))
        assertArrayEquals(generated, bytes.value)
    }

    @Test
    fun certificateAlreadyInTheSystemStoreEndsInstalled() {
        val cert = runBlocking { newStore().generateCertificate() }.getOrThrow()
        // The certificate is put in the system store, as if the user had installed it.
        KeyStore.getInstance("AndroidCAStore").apply { load(null) }.setCertificateEntry("user:ca", x509(cert))
        assertEquals(LockState.INSTALLED, install(null))
        assertArrayEquals(cert, bytes.value)
        // An installed certificate is not exported again.
        assertNull(export.value)
    }

    @Test
    fun failedGenerationOrExportEndsFailed() {
        // A file where the data folder belongs makes saving the new certificate fail.
        File(context.filesDir, "parvaz-data").writeText("")
        assertEquals(LockState.FAILED, install(null))
        // A failed generation leaves no certificate bytes behind.
        assertNull(bytes.value)
        // Bytes that do not parse as a certificate fail too, and nothing is exported.
        assertEquals(LockState.FAILED, install("not a certificate".toByteArray()))
        assertNull(export.value)
    }

    @Test
    fun launcherExportsTheNewestQueuedItem() = runBlocking {
        val exported = mutableListOf<String>()
        val exporter = object : Exporter {
            override suspend fun exportCertificate(cert: ByteArray): Result<CaExport> {
                exported += String(cert)
                return Result.failure(IOException("no storage"))
            }
        }
        // UNLIMITED so both sends return at once; closing the channel lets the launcher finish.
        val channel = Channel<Any?>(Channel.UNLIMITED)
        channel.send("old".toByteArray())
        channel.send("new".toByteArray())
        channel.close()
        // Only the newest queued item is exported, and its export failure sets FAILED.
        coroutineScope { LatestItemLauncher(channel, exporter, state, export)(this) }
        assertEquals(listOf("new"), exported)
        assertEquals(LockState.FAILED, state.value)
    }

    @Test
    fun newerMutationCancelsTheRunningOne() = runBlocking {
        val mutex = MutatorMutex()
        // The older mutation holds the mutex until it is cancelled.
        val older = launch { MutateBlock(mutex) { awaitCancellation() }(this) }
        // Lets the older mutation take the mutex before the newer one asks.
        yield()
        val newer = async { MutateBlock(mutex) { "newer" }(this) }
        assertEquals("newer", newer.await())
        assertTrue(older.isCancelled)
        // Once the newer mutation ends, no mutator is left holding the mutex.
        assertNull(mutex.currentMutator.get())
    }

    @Test
    fun repeatOnLifecycleRunsTheBlockWhileStarted() = runBlocking {
        val owner = object : LifecycleOwner {
            // createUnsafe skips the main-thread check on state changes.
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        val lifecycle = owner.lifecycle
        val events = Channel<String>(Channel.UNLIMITED)
        val block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
            events.send("start")
            try { awaitCancellation() } finally { events.trySend("stop") }
        }
        val repeat = launch { RepeatOnLifecycleBlock(lifecycle, Lifecycle.State.STARTED, this, block)(this) }
        // Lets the repeat start watching before the state moves.
        yield()
        // RESUMED is at or above STARTED, so the block starts.
        lifecycle.currentState = Lifecycle.State.RESUMED
        assertEquals("start", events.receive())
        // Dropping below STARTED cancels the block.
        lifecycle.currentState = Lifecycle.State.CREATED
        assertEquals("stop", events.receive())
        // DESTROYED ends the repeat, so its job completes.
        lifecycle.currentState = Lifecycle.State.DESTROYED
        repeat.join()
        // Once destroyed, the block never runs.
        RepeatOnLifecycleBlock(lifecycle, Lifecycle.State.STARTED, this, block)(this)
        // A failed tryReceive means no "start" was sent.
        assertTrue(events.tryReceive().isFailure)
    }
}
