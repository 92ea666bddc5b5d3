package unnamed;

/** Reads the protobuf wire format; CodedInputReader reads it from a byte array. */
public abstract class CodedInput {

    /** Returns the next tag, or 0 at the end of input. */
    public abstract int readTag();

    /**
     * Throws ProtocolException when the last tag read differs, for example when a group's end tag
     * does not match.
     */
    public abstract void checkLastTagWas(int tag) throws ProtocolException;

    public abstract boolean readBool();

    public abstract int readInt32();

    public abstract int readFixed32();

    public abstract long readUInt64();

    public abstract long readFixed64();

    public abstract String readStringRequireUtf8();

    public abstract String readString();

    public abstract ByteString readBytes();

    public abstract int readEnumValue();

    public abstract int readSInt32();

    public abstract long readSInt64();

    public abstract int readInt32Value();

    public abstract long readUInt64Value();

    public abstract int readFixed32Value();

    public abstract long readFixed64Value();

    public abstract int getTotalBytesRead();

    /** Limits reading to byteLimit more bytes; returns the old limit for setSizeLimitInternal. */
    public abstract int pushLimit(int byteLimit) throws ProtocolException;

    /**
     * Give back the value that pushLimit returned once the nested message is read, so the outer
     * limit applies again.
     */
    public abstract void setSizeLimitInternal(int limit);

    public abstract boolean isAtEnd();

    public abstract double readDouble();

    public abstract float readFloat();

    /**
     * ZigZag maps 0, 1, 2, 3 back to 0, -1, 1, -2. For example, 3 gives (3 >>> 1) ^ -1 = -2.
     */
    public static int decodeZigZag32(int n) {
        return (n >>> 1) ^ -(n & 1);
    }

    /**
     * The unsigned shift keeps the sign bit from spreading before the xor restores the sign.
     */
    public static long decodeZigZag64(long n) {
        return (n >>> 1) ^ -(n & 1);
    }
}
