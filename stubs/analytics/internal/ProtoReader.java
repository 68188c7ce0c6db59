// Stand-in for the protobuf-nano runtime's input buffer, as the measurement copy calls it: reads
// the protobuf wire format from a byte array.
package analytics.internal;

import java.nio.charset.StandardCharsets;

import proto.ProtoParseException;

/**
 * Stand-in for the protobuf-nano runtime's input buffer, as the measurement copy calls it:
 * reads the protobuf wire format from a byte array. The copies read its state directly: pos is
 * the next byte, limit the end of the message being read (Integer.MAX_VALUE when none), and
 * totalConsumed the end of the readable bytes, cut back to the limit with the cut-off part kept
 * in bufferSizeAfterLimit.
 */
public class ProtoReader {
    public final byte[] buf;
    public int pos;
    public int limit = Integer.MAX_VALUE;
    public int totalConsumed;
    public int bufferSizeAfterLimit;
    private int lastTag;

    public ProtoReader(byte[] buf, int offset, int length) {
        this.buf = buf;
        this.pos = offset;
        this.totalConsumed = offset + length;
    }

    public ProtoReader(byte[] buf) {
        this(buf, 0, buf.length);
    }

    private static ProtoParseException truncated() {
        return new ProtoParseException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }

    private byte readRawByte() {
        if (pos == totalConsumed) {
            throw truncated();
        }
        return buf[pos++];
    }

    private void skipRawBytes(int count) {
        if (count < 0 || count > totalConsumed - pos) {
            throw truncated();
        }
        pos += count;
    }

    private int readRawVarint32() {
        return (int) readRawVarint64();
    }

    private long readRawVarint64() {
        long result = 0L;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new ProtoParseException("CodedInputStream encountered a malformed varint.");
    }

    /**
     * The next tag, or 0 at the end of the readable bytes.
     */
    public int readTag() {
        if (pos == totalConsumed) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
        if (lastTag == 0) {
            throw new ProtoParseException("Protocol message contained an invalid tag (zero).");
        }
        return lastTag;
    }

    public int readInt32() {
        return readRawVarint32();
    }

    public long readInt64() {
        return readRawVarint64();
    }

    public boolean readBool() {
        return readRawVarint64() != 0L;
    }

    public int readFixed32() {
        int value = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            value |= (readRawByte() & 0xFF) << shift;
        }
        return value;
    }

    public long readFixed64() {
        long value = 0L;
        for (int shift = 0; shift < 64; shift += 8) {
            value |= (long) (readRawByte() & 0xFF) << shift;
        }
        return value;
    }

    public String readString() {
        int length = readRawVarint32();
        int start = pos;
        skipRawBytes(length);
        return new String(buf, start, length, StandardCharsets.UTF_8);
    }

    /**
     * A string field read under its other name.
     */
    public String readBytes() {
        return readString();
    }

    public void readMessage(BaseMessage message) {
        int length = readRawVarint32();
        int oldLimit = pushLimit(length);
        // No nesting depth is counted here, so deeply nested messages recurse without bound; the
        // protobuf-nano runtime's readMessage stops past its recursion limit of 64 and throws an
        // InvalidProtocolBufferNanoException.
        message.mergeFrom(this);
        if (lastTag != 0) {
            throw new ProtoParseException("Protocol message end-group tag did not match expected tag.");
        }
        limit = oldLimit;
        cutAtLimit();
    }

    /**
     * Makes the next length bytes the end of the input; returns the limit to restore.
     */
    public int pushLimit(int length) {
        if (length < 0) {
            throw new ProtoParseException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        }
        int newLimit = pos + length;
        int oldLimit = limit;
        if (newLimit > oldLimit) {
            throw truncated();
        }
        limit = newLimit;
        cutAtLimit();
        return oldLimit;
    }

    private void cutAtLimit() {
        totalConsumed += bufferSizeAfterLimit;
        int end = totalConsumed;
        if (end > limit) {
            bufferSizeAfterLimit = end - limit;
            totalConsumed = end - bufferSizeAfterLimit;
        } else {
            bufferSizeAfterLimit = 0;
        }
    }

    /**
     * Moves back to a position read before in the same buffer.
     */
    public void popLimit(int position, byte[] buffer) {
        if (buffer != buf || position > pos) {
            throw new IllegalArgumentException("Position " + position + " is not behind " + pos);
        }
        pos = position;
    }

    /**
     * Skips the value of a field whose tag was just read. False for an end-group tag.
     */
    public boolean skipField(int tag) {
        switch (tag & 7) {
            case 0:
                readRawVarint64();
                return true;
            case 1:
                skipRawBytes(8);
                return true;
            case 2:
                skipRawBytes(readRawVarint32());
                return true;
            case 3:
                int inner;
                do {
                    inner = readTag();
                } while (inner != 0 && skipField(inner));
                if (lastTag != ((tag >>> 3) << 3 | 4)) {
                    throw new ProtoParseException("Protocol message end-group tag did not match expected tag.");
                }
                return true;
            case 4:
                return false;
            case 5:
                skipRawBytes(4);
                return true;
            default:
                throw new ProtoParseException("Protocol message tag had invalid wire type.");
        }
    }
}
