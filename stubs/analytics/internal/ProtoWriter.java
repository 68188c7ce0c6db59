// Stand-in for the protobuf-nano runtime's output buffer, as the measurement copy calls it:
// writes fields in the protobuf wire format (varints, little-endian fixed values, length-delimited
// strings and messages) into a byte array.
package analytics.internal;

import java.nio.charset.StandardCharsets;

import proto.ProtoParseException;

/**
 * Stand-in for the protobuf-nano runtime's output buffer, as the measurement copy calls it:
 * writes fields in the protobuf wire format (varints, little-endian fixed values,
 * length-delimited strings and messages) into a byte array. String fields are written under two
 * names, writeString and writeBytes, with the value before the field number.
 */
public class ProtoWriter {
    public final byte[] buffer;
    public final int end;
    public int position;

    public ProtoWriter(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.position = offset;
        this.end = offset + length;
    }

    public ProtoWriter(byte[] buffer) {
        this(buffer, 0, buffer.length);
    }

    void writeRawByte(int value) {
        // Running out of room throws the unchecked ProtoParseException here, where the
        // protobuf-nano runtime throws its OutOfSpaceException, which is a checked IOException.
        if (position == end) {
            throw new ProtoParseException("Out of space: position " + position + ", limit " + end);
        }
        buffer[position++] = (byte) value;
    }

    void writeRawBytes(byte[] bytes) {
        if (end - position < bytes.length) {
            throw new ProtoParseException("Out of space: position " + position + ", limit " + end);
        }
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
        position += bytes.length;
    }

    void writeRawVarint32(int value) {
        while ((value & ~0x7F) != 0) {
            writeRawByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte(value);
    }

    public void writeVarint64(long value) {
        while ((value & ~0x7FL) != 0L) {
            writeRawByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    private void writeFixed32(int value) {
        for (int shift = 0; shift < 32; shift += 8) {
            writeRawByte(value >> shift);
        }
    }

    private void writeFixed64(long value) {
        for (int shift = 0; shift < 64; shift += 8) {
            writeRawByte((int) (value >> shift));
        }
    }

    /**
     * A tag is the field number shifted left by three, with the wire type in the low bits.
     */
    public void writeTag(int field, int wireType) {
        writeRawVarint32((field << 3) | wireType);
    }

    public void writeInt32(int field, int value) {
        writeTag(field, 0);
        // A negative int32 is sign-extended to ten bytes, as an int64 would be.
        writeVarint64(value);
    }

    public void writeInt64(int field, long value) {
        writeTag(field, 0);
        writeVarint64(value);
    }

    public void writeBool(int field, boolean value) {
        writeTag(field, 0);
        writeRawByte(value ? 1 : 0);
    }

    public void writeFloat(int field, float value) {
        writeTag(field, 5);
        writeFixed32(Float.floatToIntBits(value));
    }

    public void writeDouble(int field, double value) {
        writeTag(field, 1);
        writeFixed64(Double.doubleToLongBits(value));
    }

    public void writeString(String value, int field) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeTag(field, 2);
        writeRawVarint32(bytes.length);
        writeRawBytes(bytes);
    }

    public void writeBytes(String value, int field) {
        writeString(value, field);
    }

    public void writeMessage(int field, BaseMessage message) {
        writeTag(field, 2);
        writeRawVarint32(message.getCachedSize());
        message.writeTo(this);
    }

    static int computeRawVarint32Size(int value) {
        if ((value & (~0 << 7)) == 0) {
            return 1;
        }
        if ((value & (~0 << 14)) == 0) {
            return 2;
        }
        if ((value & (~0 << 21)) == 0) {
            return 3;
        }
        if ((value & (~0 << 28)) == 0) {
            return 4;
        }
        return 5;
    }

    public static int computeVarint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0L) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public static int computeTagSize(int field) {
        return computeRawVarint32Size(field << 3);
    }

    public static int computeInt32Size(int field, int value) {
        return computeTagSize(field) + (value >= 0 ? computeRawVarint32Size(value) : 10);
    }

    public static int computeInt64Size(int field, long value) {
        return computeTagSize(field) + computeVarint64Size(value);
    }

    public static int computeStringSize(String value, int field) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return computeTagSize(field) + computeRawVarint32Size(length) + length;
    }

    public static int computeMessageSize(int field, BaseMessage message) {
        int length = message.measure();
        return computeTagSize(field) + computeRawVarint32Size(length) + length;
    }
}
