// Stand-in for the host side of android.net.LocalSocket: Robolectric's own LocalSocket never
// creates a socket (connect fails with "socket not created"), so under Robolectric the shadow
// ShadowLocalSocket (src/test, registered in robolectric.properties) hands the members that the app
// calls to this class. An address name (any namespace) is a Unix domain socket file:
// <dir>/<name, '/' made '_'>, where dir is the system property parvaz.localsocket.dir, else
// java.io.tmpdir. The JVM cannot pass descriptors (SCM_RIGHTS), so the descriptors set for sending go
// in-band before the next bytes written, as one line "SCM_RIGHTS /proc/<pid>/fd/<n> ...\n"; the
// listener opens those paths and so holds the same open files.
package unnamed;

import java.io.Closeable;
import java.io.FileDescriptor;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

public class HostLocalSocket implements Closeable {
    private SocketChannel channel;
    private FileDescriptor[] outboundFds;

    /** The socket file that stands for an address name. */
    public static Path pathOf(String name) {
        String dir = System.getProperty("parvaz.localsocket.dir", System.getProperty("java.io.tmpdir"));
        return Path.of(dir, name.replace('/', '_'));
    }

    public void connect(String name) throws IOException {
        if (channel != null) throw new IOException("already connected");
        SocketChannel opened = SocketChannel.open(StandardProtocolFamily.UNIX);
        try {
            opened.connect(UnixDomainSocketAddress.of(pathOf(name)));
        } catch (IOException e) {
            opened.close();
            throw e;
        }
        channel = opened;
    }

    public void setFileDescriptorsForSend(FileDescriptor[] fds) {
        outboundFds = fds;
    }

    public OutputStream getOutputStream() throws IOException {
        if (channel == null) throw new IOException("not connected");
        OutputStream out = Channels.newOutputStream(channel);
        return new FilterOutputStream(out) {
            @Override
            public void write(int b) throws IOException {
                sendDescriptors(out);
                out.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                sendDescriptors(out);
                out.write(b, off, len);
            }
        };
    }

    private void sendDescriptors(OutputStream out) throws IOException {
        if (outboundFds == null) return;
        StringBuilder line = new StringBuilder("SCM_RIGHTS");
        long pid = ProcessHandle.current().pid();
        for (FileDescriptor fd : outboundFds) {
            line.append(" /proc/").append(pid).append("/fd/").append(number(fd));
        }
        out.write(line.append('\n').toString().getBytes(StandardCharsets.US_ASCII));
        outboundFds = null;
    }

    /** The descriptor's number: java.io is not open to reflection, so it is read through Unsafe. */
    private static int number(FileDescriptor fd) throws IOException {
        try {
            Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) field.get(null);
            return unsafe.getInt(fd, unsafe.objectFieldOffset(FileDescriptor.class.getDeclaredField("fd")));
        } catch (ReflectiveOperationException e) {
            throw new IOException("descriptor number not readable", e);
        }
    }

    @Override
    public void close() throws IOException {
        if (channel != null) channel.close();
    }
}
