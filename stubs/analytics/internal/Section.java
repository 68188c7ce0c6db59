package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's uploaded user property message: the time it was
 * set (field 1), its name (2) and a string (3), integer (4) or double (5) value.
 */
public final class Section extends BaseMessage {
    public static volatile Section[] emptyItems;
    public Long timestamp;
    public String name;
    public String stringValue;
    public Long longValue;
    public Double doubleValue;

    public Section() {
        this.timestamp = null;
        this.name = null;
        this.stringValue = null;
        this.longValue = null;
        this.doubleValue = null;
        this.unknownFields = null;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        int size = super.computeSize();
        if (timestamp != null) {
            size += ProtoWriter.computeInt64Size(1, timestamp);
        }
        if (name != null) {
            size += ProtoWriter.computeStringSize(name, 2);
        }
        if (stringValue != null) {
            size += ProtoWriter.computeStringSize(stringValue, 3);
        }
        if (longValue != null) {
            size += ProtoWriter.computeInt64Size(4, longValue);
        }
        if (doubleValue != null) {
            // tag byte plus eight bytes
            size += ProtoWriter.computeTagSize(5) + 8;
        }
        return size;
    }

    @Override
    public final void writeTo(ProtoWriter output) {
        if (timestamp != null) {
            output.writeInt64(1, timestamp);
        }
        if (name != null) {
            output.writeString(name, 2);
        }
        if (stringValue != null) {
            output.writeString(stringValue, 3);
        }
        if (longValue != null) {
            output.writeInt64(4, longValue);
        }
        if (doubleValue != null) {
            output.writeDouble(5, doubleValue);
        }
        super.writeTo(output);
    }

    @Override
    public final BaseMessage mergeFrom(ProtoReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    timestamp = input.readInt64();
                    break;
                case 18:
                    name = input.readString();
                    break;
                case 26:
                    stringValue = input.readString();
                    break;
                case 32:
                    longValue = input.readInt64();
                    break;
                case 41:
                    doubleValue = Double.longBitsToDouble(input.readFixed64());
                    break;
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
