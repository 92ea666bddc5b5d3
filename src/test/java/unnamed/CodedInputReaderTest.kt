package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class CodedInputReaderTest {
    /**
     * Ints become bytes, so 0xff is -1 as a Byte.
     */
    private fun reader(vararg b: Int) = b.map { it.toByte() }.toByteArray().let { CodedInputReader(it, 0, it.size, false) }
    /**
     * Nine 0xff then 0x01 is the ten-byte varint with all 64 bits set, which is -1.
     */
    private val minusOne = IntArray(9) { 0xff } + 0x01

    @Test
    fun readsMessageOfSeveralFields() {
        val r = reader(
            0x08, 0x96, 0x01, // 1: varint 150
            0x12, 2, 'h'.code, 'i'.code, // 2: string
            0x18, 0x03, // 3: sint32 -2
            0x25, 1, 2, 3, 4, // 4: fixed32
            0x29, 0, 0, 0, 0, 0, 0, 0xf8, 0x3f, // 5: double 1.5
            0x32, 2, 1, 2, // 6: bytes
            0x38, *minusOne, // 7: int32 -1 in ten bytes
            0x42, 2, 0x08, 0x01, // 8: nested message
            0x48, 0x80, 0x80, 0x80, 0x80, 0x10, // 9: bool set above bit 31
            0x55, 0, 0, 0x20, 0x40, // 10: float 2.5
        )
        // 0x08 is field 1 with wire type 0; 0x96 0x01 gives 0x16 + 1 * 128 = 150.
        assertEquals(0x08, r.readTag()); assertEquals(150, r.readInt32())
        assertEquals(0x12, r.readTag()); assertEquals("hi", r.readStringRequireUtf8())
        // Zigzag: 3 decodes to (3 >>> 1) xor -(3 and 1) = 1 xor -1 = -2.
        r.readTag(); assertEquals(-2, r.readSInt32())
        // Fixed32 is little-endian: bytes 1 2 3 4 give 0x04030201.
        r.readTag(); assertEquals(0x04030201, r.readFixed32())
        r.readTag(); assertEquals(1.5, r.readDouble(), 0.0)
        r.readTag(); assertEquals(ByteString(byteArrayOf(1, 2)), r.readBytes())
        r.readTag(); assertEquals(-1, r.readInt32())
        r.readTag()
        // pushLimit returns the previous limit; at the pushed limit readTag gives 0.
        val old = r.pushLimit(r.readRawVarint32())
        assertEquals(0x08, r.readTag()); assertEquals(1L, r.readUInt64())
        assertEquals(0, r.readTag())
        r.setSizeLimitInternal(old)
        // Any nonzero varint is true; this one is 1 << 32, above the int range.
        assertEquals(0x48, r.readTag()); assertTrue(r.readBool())
        r.readTag(); assertEquals(2.5f, r.readFloat(), 0f)
        assertEquals(0, r.readTag())
        assertEquals(53, r.totalBytesRead)
        // Zigzag of all ones: Long.MAX_VALUE xor -1 = Long.MIN_VALUE.
        assertEquals(Long.MIN_VALUE, reader(*minusOne).readSInt64())
    }

    private fun fails(expected: ProtocolException, block: () -> Unit) =
        assertEquals(expected.message, assertThrows(ProtocolException::class.java, block).message)

    @Test
    fun errorPaths() {
        fails(ProtocolException.truncatedMessage()) { reader(0x05, 'a'.code).readString() }
        // A length of -1 is rejected before any bytes are read.
        fails(ProtocolException.negativeSize()) { reader(*minusOne).readBytes() }
        // Eleven bytes, each with the continuation bit, run past the ten-byte varint limit.
        fails(ProtocolException.malformedVarint()) { reader(*IntArray(11) { 0xff }).readUInt64() }
        fails(ProtocolException.malformedVarint()) { reader(*IntArray(11) { 0xff }).readInt32() }
        // Field number 0 is not valid in a tag.
        fails(ProtocolException.invalidTag()) { reader(0x07).readTag() }
        // 0xc3 starts a two-byte UTF-8 sequence that ends early.
        fails(ProtocolException.invalidUtf8()) { reader(0x01, 0xc3).readStringRequireUtf8() }
        val r = reader(*IntArray(20))
        r.pushLimit(5)
        // A limit may not reach past the current one: 6 is beyond 5.
        fails(ProtocolException.truncatedMessage()) { r.pushLimit(6) }
        // Eight bytes do not fit in the five that are left.
        fails(ProtocolException.truncatedMessage()) { r.readFixed64() }
        r.readFixed32()
        // One byte is left: a zero length, so the string is empty.
        assertEquals("", r.readString())
        assertTrue(r.isAtEnd)
    }
}
