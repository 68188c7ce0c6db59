/*
 * Serializes, parses and compares one event message. computeSize and writeTo visit params, name,
 * timestamp, previous timestamp and count in that order with the same null checks, and both
 * include the base class's part, so the computed size matches what is written. mergeFrom loops
 * over tags until tag 0 or a rejected unknown field, appending repeated params and overwriting
 * scalars. equals and hashCode cover every field plus unknown fields, treating empty and null
 * unknown fields alike.
 */
package analytics.internal;

import proto.ProtoParseException;

/**
 * Message with repeated EventParam params (field 1), name (field 2), timestamp and previous
 * timestamp (fields 3 and 4) and count (field 5). Unset optional fields are null and are neither sized nor written.
 */
public final class Event extends BaseMessage {
    public static volatile Event[] emptyItems;
    public EventParam[] params;
    public String name;
    public Long previousTimestampMillis;
    public Long timestampMillis;
    public Integer count;

    public Event() {
        // Double-checked lazy creation under ProtoUtil.lock. The unlocked read skips locking once
        // the shared array exists, and the locked recheck stops two racing constructors from each
        // making one. The field is volatile, so the unlocked read sees a fully built array.
        if (EventParam.emptyItems == null) {
            Object lock = ProtoUtil.lock;
            synchronized (lock) {
                if (EventParam.emptyItems == null) {
                    EventParam.emptyItems = new EventParam[0];
                }
            }
        }

        // All new events share this one empty array, so params must be replaced with a new array,
        // never written into.
        this.params = EventParam.emptyItems;
        this.name = null;
        this.timestampMillis = null;
        this.previousTimestampMillis = null;
        this.count = null;
        this.unknownFields = null;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        int size = super.computeSize();
        int i;
        if (this.params != null && this.params.length > 0) {
            for (i = 0; i < this.params.length; ++i) {
                EventParam item = this.params[i];
                // Null entries are skipped here and in writeTo, so a sparse params array is sized
                // and written consistently.
                if (item != null) {
                    size += ProtoWriter.computeMessageSize(1, item);
                }
            }
        }

        if (this.name != null) {
            // The string helpers take the value before the field number, the reverse order of the
            // int helpers.
            size += ProtoWriter.computeStringSize(this.name, 2);
        }

        if (this.timestampMillis != null) {
            size += ProtoWriter.computeInt64Size(3, this.timestampMillis);
        }

        if (this.previousTimestampMillis != null) {
            size += ProtoWriter.computeInt64Size(4, this.previousTimestampMillis);
        }

        if (this.count != null) {
            size += ProtoWriter.computeInt32Size(5, this.count);
        }

        return size;
    }

    @Override
    public final void writeTo(ProtoWriter output) throws ProtoParseException {
        int i;
        if (this.params != null && this.params.length > 0) {
            for (i = 0; i < this.params.length; ++i) {
                EventParam item = this.params[i];
                if (item != null) {
                    output.writeMessage(1, item);
                }
            }
        }

        if (this.name != null) {
            output.writeString(this.name, 2);
        }

        if (this.timestampMillis != null) {
            output.writeInt64(3, this.timestampMillis);
        }

        if (this.previousTimestampMillis != null) {
            output.writeInt64(4, this.previousTimestampMillis);
        }

        if (this.count != null) {
            output.writeInt32(5, this.count);
        }

        // Base-class output follows the known fields; its size was already included by
        // super.computeSize.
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
                    // Unrecognised tags go to parseUnknownField; a false result stops parsing at
                    // once and keeps the fields read so far.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                // Each tag is the field number times 8 plus the wire type. So 10 is field 1
                // length-delimited, 18 is field 2 length-delimited, and 24, 32 and 40 are fields
                // 3, 4 and 5 as varints.
                case 10:
                    // The tag variable is reused to hold the number of consecutive field-1 entries
                    // counted from the current one. Parsed params are appended to any already
                    // present: with 2 existing params and a count of 3, a 5-slot array gets the 2
                    // copies, and the loop reads messages into slots 2, 3 and 4.
                    tag = FieldCounter.countRepeatedFields(input, 10);
                    int i;
                    if (this.params == null) {
                        i = 0;
                    } else {
                        i = this.params.length;
                    }

                    EventParam[] newParams = new EventParam[i + tag];
                    // A new array is always allocated, so the shared empty array set by the
                    // constructor is never written into.
                    if (i != 0) {
                        System.arraycopy(this.params, 0, newParams, 0, i);
                    }

                    while (true) {
                        // readTag is called between messages but not after the last one, so the
                        // outer loop's own readTag picks up whatever tag follows the run.
                        if (i >= newParams.length - 1) {
                            input.readMessage(newParams[i] = new EventParam());
                            this.params = newParams;
                            break;
                        }

                        input.readMessage(newParams[i] = new EventParam());
                        input.readTag();
                        ++i;
                    }
                    break;
                case 18:
                    this.name = input.readString();
                    break;
                case 24:
                    // A repeated scalar field keeps the last value read.
                    this.timestampMillis = input.readInt64();
                    break;
                case 32:
                    this.previousTimestampMillis = input.readInt64();
                    break;
                case 40:
                    this.count = input.readInt32();
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof Event)) {
            return false;
        } else {
            Event other = (Event) o;
            // params arrays are compared element by element through ProtoUtil.equals, not by
            // reference.
            if (!ProtoUtil.equals(this.params, other.params)) {
                return false;
            } else {
                if (this.name == null) {
                    if (other.name != null) {
                        return false;
                    }
                } else if (!this.name.equals(other.name)) {
                    return false;
                }

                if (this.timestampMillis == null) {
                    if (other.timestampMillis != null) {
                        return false;
                    }
                } else if (!this.timestampMillis.equals(other.timestampMillis)) {
                    return false;
                }

                if (this.previousTimestampMillis == null) {
                    if (other.previousTimestampMillis != null) {
                        return false;
                    }
                } else if (!this.previousTimestampMillis.equals(other.previousTimestampMillis)) {
                    return false;
                }

                if (this.count == null) {
                    if (other.count != null) {
                        return false;
                    }
                } else if (!this.count.equals(other.count)) {
                    return false;
                }

                // Null and empty unknown fields count as equal, matching hashCode, which adds 0
                // for both.
                if (this.unknownFields != null && !this.unknownFields.isEmpty()) {
                    return this.unknownFields.equals(other.unknownFields);
                } else {
                    return other.unknownFields == null || other.unknownFields.isEmpty();
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        // 527 is 17 times 31. Each field's hash is added in turn and the sum multiplied by 31,
        // with null fields contributing 0.
        int hash = (Event.class.getName().hashCode() + 527) * 31;
        hash = (hash + ProtoUtil.hashCode(this.params)) * 31;
        hash = (hash + (this.name == null ? 0 : this.name.hashCode())) * 31;
        hash = (hash + (this.timestampMillis == null ? 0 : this.timestampMillis.hashCode())) * 31;
        hash = (hash + (this.previousTimestampMillis == null ? 0 : this.previousTimestampMillis.hashCode())) * 31;
        hash = (hash + (this.count == null ? 0 : this.count.hashCode())) * 31;
        return hash + (this.unknownFields != null && !this.unknownFields.isEmpty() ? this.unknownFields.hashCode() : 0);
    }
}
