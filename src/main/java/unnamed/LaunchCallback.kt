package unnamed

import android.os.ParcelFileDescriptor
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Runs once the helper process has started: hands it the tunnel's descriptor. */
class LaunchCallback(
    private val descriptor: ParcelFileDescriptor,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val index: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        LayoutPolicies().sendTunFd(descriptor.fileDescriptor)
        return Unit
    }
}

/** The name that the VPN start uses for the descriptor hand-off. */
typealias TunHandoff = LaunchCallback
