package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** Exports one queued certificate: the export goes to `second`, the state to `first`. */
class ItemExportJob(
    private val item: Any?,
    private val exporter: Exporter,
    private val first: MutableStateFlow<*>,
    private val second: MutableStateFlow<*>,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val state = first as MutableStateFlow<CaInstallState>
        exporter.exportCertificate(item as ByteArray).fold(
            onSuccess = { export ->
                (second as MutableStateFlow<CaExport?>).value = export
                state.value = CaInstallState.READY
            },
            onFailure = { error ->
                Log.w("CaInstall", "CA export failed: " + error.message)
                state.value = CaInstallState.FAILED
            },
        )
    }
}
