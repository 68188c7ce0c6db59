package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's key/value pair message (field 1 an int32 key, field
 * 2 an int64 value), used for the dynamic filter timestamps of AudienceData.
 */
public final class ChildMessage extends BaseMessage {
    public static volatile ChildMessage[] emptyArray;
    public Integer key;
    public Long value;

    public ChildMessage() {
        this.key = null;
        this.value = null;
        this.unknownFields = null;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        int size = super.computeSize();
        if (key != null) {
            size += ProtoWriter.computeInt32Size(1, key);
        }
        if (value != null) {
            size += ProtoWriter.computeInt64Size(2, value);
        }
        return size;
    }

    @Override
    public final void writeTo(ProtoWriter output) {
        if (key != null) {
            output.writeInt32(1, key);
        }
        if (value != null) {
            output.writeInt64(2, value);
        }
        super.writeTo(output);
    }

    @Override
    public final BaseMessage mergeFrom(ProtoReader input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                key = input.readInt32();
            } else if (tag == 16) {
                value = input.readInt64();
            } else if (!parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
