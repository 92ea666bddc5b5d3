package unnamed;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.OutputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Hands the LocalSocket members that the app calls to the host's socket (stubs/HostLocalSocket). */
@Implements(LocalSocket.class)
public class ShadowLocalSocket {
    private final HostLocalSocket socket = new HostLocalSocket();

    @Implementation
    protected void __constructor__(int sockType) {}

    @Implementation
    protected void connect(LocalSocketAddress endpoint) throws IOException {
        socket.connect(endpoint.getName());
    }

    @Implementation
    protected void setFileDescriptorsForSend(FileDescriptor[] fds) {
        socket.setFileDescriptorsForSend(fds);
    }

    @Implementation
    protected OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    @Implementation
    protected void close() throws IOException {
        socket.close();
    }
}
