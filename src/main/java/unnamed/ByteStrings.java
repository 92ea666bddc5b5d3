package unnamed;

import java.util.Arrays;

/** Makes ByteStrings; the copy keeps them immutable when the source array changes. */
public final class ByteStrings {

    public static final ByteString EMPTY = new ByteString(ByteConstants.EMPTY_BYTES);

    private ByteStrings() {
    }

    public static ByteString copyFrom(byte[] bytes, int offset, int size) {
        // Offset 2 and size 3 copy bytes 2 to 4. A negative size, or an offset past the array's
        // end, throws.
        return new ByteString(Arrays.copyOfRange(bytes, offset, offset + size));
    }
}
