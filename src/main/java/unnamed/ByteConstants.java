package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Constants shared by the wire reader. */
public final class ByteConstants {

    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    /**
     * One shared instance, which is safe to share because a zero-length array has nothing to
     * write.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    private ByteConstants() {
    }
}
