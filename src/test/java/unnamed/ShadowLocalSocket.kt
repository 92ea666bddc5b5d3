package unnamed

import android.net.LocalSocket
import android.net.LocalSocketAddress
import java.io.FileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Hands LocalSocket's calls to the host socket, stubs/unnamed/HostLocalSocket. */
@Implements(LocalSocket::class)
class ShadowLocalSocket {
    private val socket = HostLocalSocket()
    @Implementation fun __constructor__(type: Int) {}
    @Implementation fun connect(address: LocalSocketAddress) = socket.connect(address.name)
    @Implementation fun setFileDescriptorsForSend(fds: Array<FileDescriptor>) = socket.setFileDescriptorsForSend(fds)
    @Implementation fun getOutputStream() = socket.outputStream
    @Implementation fun close() = socket.close()
}
