package unnamed;

import java.io.IOException;

/** Wire data that cannot be read as a protobuf message. */
public class ProtocolException extends IOException {

    public ProtocolException(String message) {
        super(message);
    }

    public static ProtocolException truncatedMessage() {
        return new ProtocolException("The input ended in the middle of a field, or a size points past"
                + " the end of the input or of the current limit.");
    }

    public static ProtocolException negativeSize() {
        return new ProtocolException("A length-delimited field or limit has a negative size.");
    }

    /**
     * Ten bytes hold 70 bits, which covers any 64-bit value, so an eleventh byte can never be
     * valid.
     */
    public static ProtocolException malformedVarint() {
        return new ProtocolException("A varint is longer than ten bytes.");
    }

    /**
     * Protobuf field numbers start at 1, so a parsed field number of 0 is always invalid.
     */
    public static ProtocolException invalidTag() {
        return new ProtocolException("A tag has the invalid field number 0.");
    }

    public static ProtocolException sizeOverflow() {
        return new ProtocolException("A limit past the largest int size was pushed.");
    }

    public static ProtocolException invalidUtf8() {
        return new ProtocolException("A string field holds invalid UTF-8.");
    }
}
