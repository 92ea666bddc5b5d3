// Stand-in for Android's LocalSocket, whose native part Robolectric lacks: it connects to abstract
// Unix-domain names and sends descriptors with SCM_RIGHTS through libc (JNA), as the device does.
// Tests install it with @Config(shadows = ...).
package unnamed

import android.net.LocalSocket
import android.net.LocalSocketAddress
import com.sun.jna.Memory
import com.sun.jna.NativeLibrary
import java.io.FileDescriptor
import java.io.IOException
import java.io.OutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(LocalSocket::class)
class LocalSocketStandIn {
    private var fd = -1
    private var fdsToSend: Array<FileDescriptor>? = null

    @Implementation
    protected fun connect(endpoint: LocalSocketAddress) {
        val name = endpoint.name.toByteArray()
        // sockaddr_un: the family, then the path; an abstract name starts with a NUL byte.
        val address = Memory(3L + name.size).apply {
            clear()
            setShort(0, AF_UNIX.toShort())
            write(3, name, 0, name.size)
        }
        val socket = call("socket", AF_UNIX, SOCK_STREAM, 0)
        if (socket < 0) throw IOException("socket failed")
        if (call("connect", socket, address, address.size().toInt()) != 0) {
            call("close", socket)
            throw IOException("connect to ${endpoint.name} refused")
        }
        fd = socket
    }

    @Implementation
    protected fun setFileDescriptorsForSend(fds: Array<FileDescriptor>) {
        fdsToSend = fds
    }

    @Implementation
    protected fun getOutputStream(): OutputStream = object : OutputStream() {
        // Each byte of an array goes in its own sendmsg, descriptors with the first; Android
        // writes the array at once.
        override fun write(b: Int) = send(byteArrayOf(b.toByte()))
    }

    @Implementation
    protected fun close() {
        if (fd >= 0) call("close", fd)
        fd = -1
    }

    /** One sendmsg: the bytes, and the pending descriptors as SCM_RIGHTS (64-bit Linux layout). */
    private fun send(bytes: ByteArray) {
        val fds = fdsToSend.orEmpty().map { FD_FIELD.getInt(it) }
        fdsToSend = null
        val data = Memory(bytes.size.toLong()).apply { write(0, bytes, 0, bytes.size) }
        val iov = Memory(16).apply { setPointer(0, data); setLong(8, bytes.size.toLong()) }
        val controlLength = if (fds.isEmpty()) 0L else 16L + (4L * fds.size + 7) / 8 * 8
        val control = Memory(maxOf(controlLength, 8)).apply {
            clear()
            setLong(0, 16L + 4L * fds.size)
            setInt(8, SOL_SOCKET)
            setInt(12, SCM_RIGHTS)
            fds.forEachIndexed { i, n -> setInt(16L + 4 * i, n) }
        }
        val message = Memory(56).apply {
            clear()
            setPointer(16, iov)
            setLong(24, 1)
            if (controlLength > 0) setPointer(32, control)
            setLong(40, controlLength)
        }
        if (call("sendmsg", fd, message, 0) != bytes.size) throw IOException("sendmsg failed")
    }

    private fun call(function: String, vararg args: Any): Int = LIBC.getFunction(function).invokeInt(args)

    companion object {
        private const val AF_UNIX = 1
        private const val SOCK_STREAM = 1
        private const val SOL_SOCKET = 1
        private const val SCM_RIGHTS = 1
        private val LIBC: NativeLibrary = NativeLibrary.getInstance("c")
        private val FD_FIELD = FileDescriptor::class.java.getDeclaredField("fd").apply { isAccessible = true }

    }
}
