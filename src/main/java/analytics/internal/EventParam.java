/*
 * Serializes, parses and compares a single event parameter whose name and string, integer, float
 * and double values are each optional. computeSize and writeTo check the same fields for null in
 * the same order, and both include the base class's part. mergeFrom overwrites each field with the
 * last value read for its tag. equals and hashCode cover all five fields plus unknown fields.
 */
package analytics.internal;

import proto.ProtoParseException;

/**
 * Leaf message with name (field 1), string value (field 2), int value (field 3), a float (field 4)
 * and a double (field 5). Its emptyItems array is created by the Event constructor, not here.
 */
public final class EventParam extends BaseMessage {
    public static volatile EventParam[] emptyItems;
    public String name;
    public String stringValue;
    public Long intValue;
    public Float floatValue;
    public Double doubleValue;

    public EventParam() {
        // All fields start null, meaning unset, so a fresh param sizes and writes none of its own
        // fields.
        this.name = null;
        this.stringValue = null;
        this.intValue = null;
        this.floatValue = null;
        this.doubleValue = null;
        this.unknownFields = null;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        int size = super.computeSize();
        if (this.name != null) {
            size += ProtoWriter.computeStringSize(this.name, 1);
        }

        if (this.stringValue != null) {
            size += ProtoWriter.computeStringSize(this.stringValue, 2);
        }

        if (this.intValue != null) {
            size += ProtoWriter.computeInt64Size(3, this.intValue);
        }

        if (this.floatValue != null) {
            this.floatValue.getClass();
            // Floats and doubles are fixed-width, so their size does not depend on the value.
            // Field 4's tag takes one byte, so a float costs 5 bytes and a double in field 5 costs
            // 9.
            size += ProtoWriter.computeTagSize(4) + 4;
        }

        if (this.doubleValue != null) {
            this.doubleValue.getClass();
            size += ProtoWriter.computeTagSize(5) + 8;
        }

        return size;
    }

    @Override
    public final void writeTo(ProtoWriter output) throws ProtoParseException {
        if (this.name != null) {
            output.writeString(this.name, 1);
        }

        if (this.stringValue != null) {
            output.writeString(this.stringValue, 2);
        }

        if (this.intValue != null) {
            output.writeInt64(3, this.intValue);
        }

        if (this.floatValue != null) {
            output.writeFloat(4, this.floatValue);
        }

        if (this.doubleValue != null) {
            output.writeDouble(5, this.doubleValue);
        }

        super.writeTo(output);
    }

    @Override
    public final BaseMessage mergeFrom(ProtoReader input) throws ProtoParseException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // A false result from parseUnknownField stops the merge and keeps the fields
                    // already read.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                // Tags are the field number times 8 plus the wire type: 10 and 18 are
                // length-delimited fields 1 and 2, 24 is varint field 3, 37 is field 4 as fixed
                // 32-bit and 41 is field 5 as fixed 64-bit.
                case 10:
                    this.name = input.readString();
                    break;
                case 18:
                    this.stringValue = input.readString();
                    break;
                case 24:
                    this.intValue = input.readInt64();
                    break;
                case 37:
                    // The raw 32 bits are reinterpreted as an IEEE float rather than converted
                    // numerically; the double below does the same with 64 bits.
                    this.floatValue = Float.intBitsToFloat(input.readFixed32());
                    break;
                case 41:
                    this.doubleValue = Double.longBitsToDouble(input.readFixed64());
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof EventParam)) {
            return false;
        } else {
            EventParam other = (EventParam) o;
            if (this.name == null) {
                if (other.name != null) {
                    return false;
                }
            } else if (!this.name.equals(other.name)) {
                return false;
            }

            if (this.stringValue == null) {
                if (other.stringValue != null) {
                    return false;
                }
            } else if (!this.stringValue.equals(other.stringValue)) {
                return false;
            }

            if (this.intValue == null) {
                if (other.intValue != null) {
                    return false;
                }
            } else if (!this.intValue.equals(other.intValue)) {
                return false;
            }

            if (this.floatValue == null) {
                if (other.floatValue != null) {
                    return false;
                }
            } else if (!this.floatValue.equals(other.floatValue)) {
                return false;
            }

            if (this.doubleValue == null) {
                if (other.doubleValue != null) {
                    return false;
                }
            } else if (!this.doubleValue.equals(other.doubleValue)) {
                return false;
            }

            // Empty unknown fields are treated as absent on both sides.
            if (this.unknownFields != null && !this.unknownFields.isEmpty()) {
                return this.unknownFields.equals(other.unknownFields);
            } else {
                return other.unknownFields == null || other.unknownFields.isEmpty();
            }
        }
    }

    @Override
    public final int hashCode() {
        // Same scheme as Event: start from the class name's hash plus 527, then add each field and
        // multiply by 31. Equal objects hash alike, since floats and doubles also hash by bit
        // pattern.
        int hash = (EventParam.class.getName().hashCode() + 527) * 31;
        hash = (hash + (this.name == null ? 0 : this.name.hashCode())) * 31;
        hash = (hash + (this.stringValue == null ? 0 : this.stringValue.hashCode())) * 31;
        hash = (hash + (this.intValue == null ? 0 : this.intValue.hashCode())) * 31;
        hash = (hash + (this.floatValue == null ? 0 : this.floatValue.hashCode())) * 31;
        hash = (hash + (this.doubleValue == null ? 0 : this.doubleValue.hashCode())) * 31;
        return hash + (this.unknownFields != null && !this.unknownFields.isEmpty() ? this.unknownFields.hashCode() : 0);
    }
}
