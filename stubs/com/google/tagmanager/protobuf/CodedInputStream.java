// Stand-in for Google Tag Manager v3's private protobuf-lite (com.google.tagmanager.protobuf, in the
// legacy GoogleAnalyticsServices jar, not on Maven): reads the protobuf wire format (varints, fixed 32/64-bit values and length-delimited bytes).
package com.google.tagmanager.protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CodedInputStream {
    public static final int WIRETYPE_VARINT = 0;
    public static final int WIRETYPE_FIXED64 = 1;
    public static final int WIRETYPE_LENGTH_DELIMITED = 2;
    public static final int WIRETYPE_START_GROUP = 3;
    public static final int WIRETYPE_END_GROUP = 4;
    public static final int WIRETYPE_FIXED32 = 5;

    private final byte[] buffer;
    private final int limit;
    private int pos;

    private CodedInputStream(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.pos = offset;
        this.limit = offset + length;
    }

    public static CodedInputStream newInstance(byte[] buf) {
        return new CodedInputStream(buf, 0, buf.length);
    }

    /**
     * Reads the whole stream into memory first, with no size limit, unlike protobuf, which reads
     * on demand and enforces a size limit.
     */
    public static CodedInputStream newInstance(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = input.read(chunk)) > 0; ) {
            out.write(chunk, 0, n);
        }
        return newInstance(out.toByteArray());
    }

    public boolean isAtEnd() {
        return pos >= limit;
    }

    /** The next field's tag (field number and wire type), or 0 at the end. */
    public int readTag() throws InvalidProtocolBufferException {
        if (isAtEnd()) {
            return 0;
        }
        int tag = (int) readRawVarint64();
        if ((tag >>> 3) == 0) {
            throw new InvalidProtocolBufferException("Protocol message contained an invalid tag (zero).");
        }
        return tag;
    }

    public long readRawVarint64() throws InvalidProtocolBufferException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new InvalidProtocolBufferException("CodedInputStream encountered a malformed varint.");
    }

    public int readFixed32() throws InvalidProtocolBufferException {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value |= (readRawByte() & 0xFF) << (8 * i);
        }
        return value;
    }

    public long readFixed64() throws InvalidProtocolBufferException {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value |= (long) (readRawByte() & 0xFF) << (8 * i);
        }
        return value;
    }

    public byte[] readByteArray() throws InvalidProtocolBufferException {
        int size = (int) readRawVarint64();
        if (size < 0 || size > limit - pos) {
            throw new InvalidProtocolBufferException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
        }
        byte[] bytes = new byte[size];
        System.arraycopy(buffer, pos, bytes, 0, size);
        pos += size;
        return bytes;
    }

    /** Skips the field whose tag was just read; false at an end-group tag. */
    public boolean skipField(int tag) throws InvalidProtocolBufferException {
        switch (tag & 7) {
            case WIRETYPE_VARINT:
                readRawVarint64();
                return true;
            case WIRETYPE_FIXED64:
                readFixed64();
                return true;
            case WIRETYPE_LENGTH_DELIMITED:
                readByteArray();
                return true;
            case WIRETYPE_START_GROUP:
                // Stops at any end-group tag or at the end of input without checking that the end
                // tag carries this group's field number, whereas protobuf throws on a missing or
                // mismatched end tag.
                for (int inner; (inner = readTag()) != 0 && skipField(inner); ) {
                    // skip the group's fields
                }
                return true;
            case WIRETYPE_END_GROUP:
                return false;
            case WIRETYPE_FIXED32:
                readFixed32();
                return true;
            default:
                throw new InvalidProtocolBufferException("Protocol message tag had invalid wire type.");
        }
    }

    private byte readRawByte() throws InvalidProtocolBufferException {
        if (pos >= limit) {
            throw new InvalidProtocolBufferException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
        }
        return buffer[pos++];
    }
}
