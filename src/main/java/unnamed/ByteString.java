package unnamed;

import java.util.Arrays;

/** An immutable run of bytes, compared by content. */
public final class ByteString {

    private final byte[] bytes;

    public ByteString(byte[] bytes) {
        // The array is not copied here; ByteStrings.copyFrom makes the copy.
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object other) {
        // Equal content means equal strings and equal hash codes, whichever arrays hold the bytes.
        return other instanceof ByteString && Arrays.equals(bytes, ((ByteString) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
