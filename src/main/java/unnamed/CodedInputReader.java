package unnamed;

import java.util.Arrays;

/**
 * Reads protobuf wire data from a byte array between startPos and bufferSize. bufferSize is
 * clipped by any pushed limit.
 */
public final class CodedInputReader extends CodedInput {

    public final byte[] buffer;
    public int bufferSize;
    public int bufferSizeAfterLimit;
    public int bufferPos;
    public final int startPos;
    public int lastTag;
    public int currentLimit;

    public CodedInputReader(byte[] buffer, int startPos, int length, boolean aliasBuffer) {
        // There is no limit until pushLimit is called.
        this.currentLimit = Integer.MAX_VALUE;
        this.buffer = buffer;
        this.bufferSize = startPos + length;
        this.bufferPos = startPos;
        this.startPos = this.bufferPos;
    }

    @Override
    public final int readTag() {
        try {
            // Returns 0 at the end of input. A tag whose field number is 0 is rejected, and
            // lastTag is kept for checkLastTagWas.
            if (this.isAtEnd()) {
                this.lastTag = 0;
                return 0;
            } else {
                this.lastTag = this.readRawVarint32();
                if (this.lastTag >>> 3 == 0) {
                    throw ProtocolException.invalidTag();
                } else {
                    return this.lastTag;
                }
            }
        } catch (Throwable throwable) {
            throw CodedInputReader.rethrow(throwable);
        }
    }

    @Override
    public final void checkLastTagWas(int tag) throws ProtocolException {
        if (this.lastTag != tag) {
            throw new ProtocolException("Protocol message end-group tag did not match expected tag.");
        }
    }

    @Override
    public final boolean readBool() {
        // Read as 64-bit so a value set only in the high bits still reads as true.
        return this.readRawVarint64() != 0L;
    }

    @Override
    public final int readInt32() {
        return this.readRawVarint32();
    }

    @Override
    public final int readFixed32() {
        return this.readRawLittleEndian32();
    }

    @Override
    public final long readUInt64() {
        return this.readRawVarint64();
    }

    @Override
    public final long readFixed64() {
        return this.readRawLittleEndian64();
    }

    @Override
    public final String readStringRequireUtf8() {
        try {
            int size = this.readRawVarint32();
            // Both bounds are checked before decoding. An empty string returns without touching
            // the buffer.
            if (size > 0 && size <= this.bufferSize - this.bufferPos) {
                String string = Utf8Processor.DEFAULT.decode(this.buffer, this.bufferPos, size);
                this.bufferPos += size;
                return string;
            } else if (size == 0) {
                return "";
            } else {
                if (size <= 0) throw ProtocolException.negativeSize();
                throw ProtocolException.truncatedMessage();
            }
        } catch (Throwable throwable) {
            throw CodedInputReader.rethrow(throwable);
        }
    }

    @Override
    public final String readString() {
        try {
            int size = this.readRawVarint32();
            if (size > 0 && size <= this.bufferSize - this.bufferPos) {
                String string = new String(this.buffer, this.bufferPos, size, ByteConstants.UTF_8);
                this.bufferPos += size;
                return string;
            } else if (size == 0) {
                return "";
            } else {
                if (size < 0) throw ProtocolException.negativeSize();
                throw ProtocolException.truncatedMessage();
            }
        } catch (Throwable throwable) {
            throw CodedInputReader.rethrow(throwable);
        }
    }

    public final int readRawLittleEndian32() {
        try {
            if (this.bufferSize - this.bufferPos < 4) {
                throw ProtocolException.truncatedMessage();
            } else {
                // The position advances first; pos is the old position. Bytes 01 02 03 04 give
                // 0x04030201.
                this.bufferPos = this.bufferPos + 4;
                byte[] bytes = this.buffer;
                int pos = this.bufferPos - 4;
                return bytes[pos] & 0xFF | (bytes[pos + 1] & 0xFF) << 8 | (bytes[pos + 2] & 0xFF) << 16 | (bytes[pos + 3] & 0xFF) << 24;
            }
        } catch (Throwable throwable) {
            throw CodedInputReader.rethrow(throwable);
        }
    }

    public final long readRawLittleEndian64() {
        try {
            if (this.bufferSize - this.bufferPos < 8) {
                throw ProtocolException.truncatedMessage();
            } else {
                this.bufferPos = this.bufferPos + 8;
                byte[] bytes = this.buffer;
                int pos = this.bufferPos - 8;
                return (long)bytes[pos] & 0xFFL | ((long)bytes[pos + 1] & 0xFFL) << 8 | ((long)bytes[pos + 2] & 0xFFL) << 16 | ((long)bytes[pos + 3] & 0xFFL) << 24 | ((long)bytes[pos + 4] & 0xFFL) << 32 | ((long)bytes[pos + 5] & 0xFFL) << 40 | ((long)bytes[pos + 6] & 0xFFL) << 48 | ((long)bytes[pos + 7] & 0xFFL) << 56;
            }
        } catch (Throwable throwable) {
            throw CodedInputReader.rethrow(throwable);
        }
    }

    /**
     * Decodes up to ten bytes and keeps only the low 32 bits. That way a negative int written as a
     * ten-byte varint still decodes.
     */
    public final int readRawVarint32() {
        int pos = this.bufferPos;
        int limit = this.bufferSize;
        if (limit != pos) {
            int next = pos + 1;
            byte[] bytes = this.buffer;
            byte first = bytes[pos];
            if (first >= 0) {
                this.bufferPos = next;
                return first;
            }
            // Fast path: enough bytes remain for a full varint
            if (limit - next >= 9) {
                int end = pos + 2;
                // Each byte is XORed in with its sign extension; the constants in each branch
                // cancel the continuation bits. Bytes 96 01 give 150.
                int value7 = bytes[next] << 7 ^ first;
                int result;
                if (value7 < 0) {
                    result = value7 ^ 0xffffff80;
                } else {
                    int cursor = pos + 3;
                    int value14 = bytes[end] << 14 ^ value7;
                    if (value14 < 0) {
                        end = pos + 4;
                        int value21 = value14 ^ bytes[cursor] << 21;
                        if (value21 >= 0) {
                            cursor = pos + 5;
                            byte last = bytes[end];
                            result = value21 ^ last << 28 ^ 0xfe03f80;
                            // Later bytes are checked only for their continuation bit. Their
                            // payload lies above bit 31.
                            if (last < 0) {
                                end = pos + 6;
                                if (bytes[cursor] < 0) {
                                    cursor = pos + 7;
                                    if (bytes[end] >= 0) {
                                        end = cursor;
                                    } else {
                                        end = pos + 8;
                                        if (bytes[cursor] < 0) {
                                            cursor = pos + 9;
                                            if (bytes[end] >= 0) {
                                                end = cursor;
                                            } else {
                                                pos += 10;
                                                if (bytes[cursor] < 0) {
                                                    return (int) this.readRawVarint64SlowPath();
                                                }
                                                end = pos;
                                            }
                                        }
                                    }
                                }
                            } else {
                                end = cursor;
                            }
                        } else {
                            result = 0xffe03f80 ^ value21;
                        }
                    } else {
                        result = value14 ^ 0x3f80;
                        end = cursor;
                    }
                }
                // bufferPos is written only here, so a fall back to the slow path rereads from the
                // original position.
                this.bufferPos = end;
                return result;
            }
        }
        // Fewer than ten bytes remain, or the value is malformed. The slow path checks each byte
        // against bufferSize.
        return (int) this.readRawVarint64SlowPath();
    }

    public final long readRawVarint64() {
        int pos = this.bufferPos;
        int limit = this.bufferSize;
        if (limit != pos) {
            int next = pos + 1;
            byte[] bytes = this.buffer;
            byte first = bytes[pos];
            if (first >= 0) {
                this.bufferPos = next;
                return first;
            }
            // Fast path: enough bytes remain for a full varint
            if (limit - next >= 9) {
                int end = pos + 2;
                int value7 = bytes[next] << 7 ^ first;
                long result;
                if (value7 < 0) {
                    result = value7 ^ 0xffffff80;
                } else {
                    int cursor = pos + 3;
                    int value14 = bytes[end] << 14 ^ value7;
                    if (value14 >= 0) {
                        result = value14 ^ 0x3f80;
                        end = cursor;
                    } else {
                        int cursor2 = pos + 4;
                        int value21 = value14 ^ bytes[cursor] << 21;
                        if (value21 >= 0) {
                            end = pos + 5;
                            long value28 = value21 ^ (long) bytes[cursor2] << 28;
                            if (value28 < 0L) {
                                cursor2 = pos + 6;
                                long value35 = value28 ^ (long) bytes[end] << 35;
                                if (value35 < 0L) {
                                    result = -34093383808L ^ value35;
                                    end = cursor2;
                                } else {
                                    end = pos + 7;
                                    long value42 = value35 ^ (long) bytes[cursor2] << 42;
                                    if (value42 >= 0L) {
                                        result = 4363953127296L ^ value42;
                                    } else {
                                        cursor2 = pos + 8;
                                        long value49 = value42 ^ (long) bytes[end] << 49;
                                        if (value49 >= 0L) {
                                            end = pos + 9;
                                            result = value49 ^ (long) bytes[cursor2] << 56 ^ 0xfe03f80fe03f80L;
                                            // A set top bit after the ninth byte means a tenth
                                            // byte follows. If that byte also continues, the slow
                                            // path reports it.
                                            if (result < 0L) {
                                                pos += 10;
                                                if (bytes[end] < 0L) {
                                                    return this.readRawVarint64SlowPath();
                                                }
                                                end = pos;
                                            }
                                        } else {
                                            result = -558586000294016L ^ value49;
                                            end = cursor2;
                                        }
                                    }
                                }
                            } else {
                                result = 266354560L ^ value28;
                            }
                        } else {
                            result = 0xffe03f80 ^ value21;
                            end = cursor2;
                        }
                    }
                }
                this.bufferPos = end;
                return result;
            }
        }
        return this.readRawVarint64SlowPath();
    }

    /**
     * At most ten bytes, shift 0 through 63. An eleventh continuation byte is reported as
     * malformed, and running out of input as truncation.
     */
    public final long readRawVarint64SlowPath() {
        try {
            long result = 0L;
            for (int shift = 0; shift < 64; shift += 7) {
                int pos = this.bufferPos;
                if (pos == this.bufferSize) throw ProtocolException.truncatedMessage();
                this.bufferPos = pos + 1;
                byte current = this.buffer[pos];
                result |= (long) (current & 0x7F) << shift;
                if ((current & 0x80) == 0) return result;
            }
            throw ProtocolException.malformedVarint();
        } catch (Throwable throwable) {
            throw CodedInputReader.rethrow(throwable);
        }
    }

    @Override
    public final ByteString readBytes() {
        try {
            int size = this.readRawVarint32();
            byte[] bytes = this.buffer;
            if (size > 0 && size <= this.bufferSize - this.bufferPos) {
                ByteString byteString = ByteStrings.copyFrom(bytes, this.bufferPos, size);
                this.bufferPos += size;
                return byteString;
            } else if (size == 0) {
                // Zero length returns the shared empty value without touching the buffer.
                return ByteStrings.EMPTY;
            } else {
                byte[] copied;
                if (size > 0 && size <= this.bufferSize - this.bufferPos) {
                    int pos = this.bufferPos;
                    copied = Arrays.copyOfRange(bytes, pos, this.bufferPos = size + pos);
                } else {
                    if (size > 0) throw ProtocolException.truncatedMessage();
                    if (size != 0) throw ProtocolException.negativeSize();
                    copied = ByteConstants.EMPTY_BYTES;
                }
                return new ByteString(copied);
            }
        } catch (Throwable throwable) {
            throw CodedInputReader.rethrow(throwable);
        }
    }

    @Override
    public final int readEnumValue() {
        return this.readRawVarint32();
    }

    @Override
    public final int readSInt32() {
        // ZigZag maps 0, 1, 2, 3 back to 0, -1, 1, -2.
        return CodedInput.decodeZigZag32(this.readRawVarint32());
    }

    @Override
    public final long readSInt64() {
        return CodedInput.decodeZigZag64(this.readRawVarint64());
    }

    @Override
    public final int readInt32Value() {
        return this.readRawVarint32();
    }

    @Override
    public final long readUInt64Value() {
        return this.readRawVarint64();
    }

    @Override
    public final int readFixed32Value() {
        return this.readRawLittleEndian32();
    }

    @Override
    public final long readFixed64Value() {
        return this.readRawLittleEndian64();
    }

    @Override
    public final int getTotalBytesRead() {
        // Counted from startPos, not from the start of the array.
        return this.bufferPos - this.startPos;
    }

    /**
     * Restores any previously hidden tail, then hides whatever lies past currentLimit again. With
     * startPos 0, size 100 and limit 25, it keeps 25 and remembers 75.
     */
    public final void recomputeBufferSizeAfterLimit() {
        this.bufferSize += this.bufferSizeAfterLimit;
        int bufferEnd = this.bufferSize - this.startPos;
        if (bufferEnd > this.currentLimit) {
            this.bufferSizeAfterLimit = bufferEnd - this.currentLimit;
            this.bufferSize -= this.bufferSizeAfterLimit;
        } else {
            this.bufferSizeAfterLimit = 0;
        }
    }

    @Override
    public final int pushLimit(int byteLimit) throws ProtocolException {
        if (byteLimit >= 0) {
            // The limit is relative to the current position. With 20 bytes read, pushLimit(5) sets
            // 25. An int overflow becomes negative and is rejected.
            if ((byteLimit += this.getTotalBytesRead()) < 0) {
                throw ProtocolException.sizeOverflow();
            } else {
                int oldLimit = this.currentLimit;
                // A nested limit may not extend past the enclosing one. The old limit is returned
                // so the caller can restore it.
                if (byteLimit <= oldLimit) {
                    this.currentLimit = byteLimit;
                    this.recomputeBufferSizeAfterLimit();
                    return oldLimit;
                } else {
                    throw ProtocolException.truncatedMessage();
                }
            }
        } else {
            throw ProtocolException.negativeSize();
        }
    }

    @Override
    public final void setSizeLimitInternal(int limit) {
        this.currentLimit = limit;
        this.recomputeBufferSizeAfterLimit();
    }

    @Override
    public final boolean isAtEnd() {
        // Also true at a pushed limit, because bufferSize is clipped to it.
        return this.bufferPos == this.bufferSize;
    }

    @Override
    public final double readDouble() {
        return Double.longBitsToDouble(this.readRawLittleEndian64());
    }

    @Override
    public final float readFloat() {
        return Float.intBitsToFloat(this.readRawLittleEndian32());
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so checked exceptions pass through unchanged. The return type lets
        // callers write throw rethrow(t).
        throw (T) thrown;
    }

}
