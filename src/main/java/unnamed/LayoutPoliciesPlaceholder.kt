// PLACEHOLDER for group C (LayoutPolicies.kt is pending here): the body is sendTunFd's own
package unnamed

import android.net.LocalSocket
import android.net.LocalSocketAddress
import android.util.Log
import java.io.FileDescriptor
import kotlinx.coroutines.delay

open class LayoutPolicies(val variant: Int) {
    constructor() : this(16)

    suspend fun sendTunFd(descriptor: FileDescriptor) {
        val socketAddress = LocalSocketAddress("parvaz/tun-fd", LocalSocketAddress.Namespace.ABSTRACT)
        var failure: Exception? = null
        for (attempt in 0 until 20) {
            try {
                LocalSocket(LocalSocket.SOCKET_STREAM).use { socket ->
                    socket.connect(socketAddress)
                    socket.setFileDescriptorsForSend(arrayOf(descriptor))
                    socket.outputStream.write(0)
                    socket.outputStream.flush()
                }
                Log.i("TunFdSender", "sent TUN fd via SCM_RIGHTS (attempt=${attempt + 1})")
                return
            } catch (ex: Exception) {
                failure = ex
            }
            delay(50L)
        }
        throw IllegalStateException("send TUN fd failed after retries: ${failure?.message}", failure)
    }
}
