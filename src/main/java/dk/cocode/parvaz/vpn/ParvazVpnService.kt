package dk.cocode.parvaz.vpn

import android.content.Intent
import android.net.VpnService
import android.os.ParcelFileDescriptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.ConnectionState
import unnamed.Reason
import unnamed.Sidecar
import unnamed.SuspendTask
import unnamed.VpnStatus

/** The app's VPN: builds the tunnel and runs the helper process that carries its traffic. */
class ParvazVpnService : VpnService() {

    @JvmField
    var tunInterface: ParcelFileDescriptor? = null

    @JvmField
    var sidecar: Sidecar? = null

    /**
     * With a SupervisorJob a failed start does not cancel the scope, so a later command can still
     * launch one.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private var start: Job? = null

    /** Starts the VPN; while a start runs or the helper is up, a new command leaves them be. */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A start that finished or failed is no longer active, so a new command may launch another
        // while no helper is up.
        if (sidecar == null && start?.isActive != true) {
            start = scope.launch { SuspendTask(this@ParvazVpnService, 8).invoke(this) }
        }
        // After the system kills the service it is not restarted; the VPN starts again only on a
        // new command.
        return START_NOT_STICKY
    }

    /** Stops the helper, closes the tunnel, publishes why, and stops the service. */
    fun stopWithReason(reason: Reason) {
        sidecar?.stop()
        sidecar = null
        // Closed after the helper stops.
        tunInterface?.close()
        tunInterface = null
        // Published before stopSelf, so collectors see the reason before onDestroy runs.
        state.value = VpnStatus(ConnectionState.DISCONNECTED, System.currentTimeMillis(), reason)
        stopSelf()
    }

    /** Destroyed while connected, the VPN is down; a stop has published its own reason already. */
    override fun onDestroy() {
        scope.cancel()
        sidecar?.stop()
        tunInterface?.close()
        // stopWithReason sets sidecar to null, so this publishes only when the service goes away
        // without it.
        if (sidecar != null) state.value = VpnStatus(ConnectionState.DISCONNECTED, System.currentTimeMillis())
        super.onDestroy()
    }

    companion object {
        /** The VPN's status, which the UI collects. */
        @JvmField
        val state = MutableStateFlow(VpnStatus(ConnectionState.DISCONNECTED, 0L))
    }
}
