package analytics.internal;

/**
 * Stand-in for the protobuf-nano runtime's message base, as the measurement copy calls it. A
 * message writes its own fields and keeps the fields it does not know in unknownFields, which
 * are written back after its own. The copies override the size under three names: here
 * computeSize counts the unknown fields, getSerializedSize returns computeSize and
 * computeSerializedSize returns getSerializedSize, so whichever one a copy overrides,
 * computeSerializedSize is the whole size. Bundle2 names the size cache memoizedSize; the size
 * used for writing is cached in cachedSize.
 */
public abstract class BaseMessage {
    public UnknownFieldSet unknownFields;
    public int cachedSize = -1;
    public int memoizedSize = -1;

    public int computeSize() {
        return unknownFields == null ? 0 : unknownFields.computeSize();
    }

    public int getSerializedSize() {
        return computeSize();
    }

    public int computeSerializedSize() {
        return getSerializedSize();
    }

    /**
     * Computes the size and keeps it for the write that follows.
     */
    public final int measure() {
        int size = computeSerializedSize();
        cachedSize = size;
        return size;
    }

    public final int getCachedSize() {
        return cachedSize < 0 ? measure() : cachedSize;
    }

    public void writeTo(ProtoWriter output) {
        if (unknownFields != null) {
            unknownFields.writeTo(output);
        }
    }

    public abstract BaseMessage mergeFrom(ProtoReader input);

    /**
     * Skips the field whose tag was just read and keeps its bytes. False for an end-group tag,
     * which ends the message.
     */
    public boolean storeUnknownField(ProtoReader input, int tag) {
        int start = input.pos;
        if (!input.skipField(tag)) {
            return false;
        }
        byte[] data = new byte[input.pos - start];
        System.arraycopy(input.buf, start, data, 0, data.length);
        if (unknownFields == null) {
            unknownFields = new UnknownFieldSet();
        }
        unknownFields.add(new IntBytesPair(tag, data));
        return true;
    }

    public boolean parseUnknownField(ProtoReader input, int tag) {
        return storeUnknownField(input, tag);
    }
}
