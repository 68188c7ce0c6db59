package analytics.internal;

import J0.ProtoParseException;

/**
 * Message with repeated EventParam items (field 1), label (field 2), start and end times (fields 3
 * and 4) and flags (field 5). Unset optional fields are null and are neither sized nor written.
 */
public final class Event extends BaseMessage {
    public static volatile Event[] emptyItems;
    public EventParam[] items;
    public String label;
    public Long endTime;
    public Long startTime;
    public Integer flags;

    public Event() {
        // Double-checked lazy creation of the shared empty EventParam array. The volatile field
        // and the lock on ProtoUtil.lock give every instance the same zero-length array.
        if (EventParam.emptyItems == null) {
            Object lock = ProtoUtil.lock;
            synchronized (lock) {
                if (EventParam.emptyItems == null) {
                    EventParam.emptyItems = new EventParam[0];
                }
            }
        }

        // All new events share this one empty array, so items must be replaced with a new array,
        // never written into.
        this.items = EventParam.emptyItems;
        this.label = null;
        this.startTime = null;
        this.endTime = null;
        this.flags = null;
        this.unknownFields = null;
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        int size = super.computeSize();
        int i;
        // Null entries are skipped here and in writeTo, so the computed size and the bytes written
        // stay in step.
        if (this.items != null && this.items.length > 0) {
            for (i = 0; i < this.items.length; ++i) {
                EventParam item = this.items[i];
                if (item != null) {
                    size += ProtoWriter.computeMessageSize(1, item);
                }
            }
        }

        if (this.label != null) {
            size += ProtoWriter.computeStringSize(this.label, 2);
        }

        if (this.startTime != null) {
            size += ProtoWriter.computeInt64Size(3, this.startTime);
        }

        if (this.endTime != null) {
            size += ProtoWriter.computeInt64Size(4, this.endTime);
        }

        if (this.flags != null) {
            size += ProtoWriter.computeInt32Size(5, this.flags);
        }

        return size;
    }

    @Override
    public final void writeTo(ProtoWriter output) throws ProtoParseException {
        int i;
        if (this.items != null && this.items.length > 0) {
            for (i = 0; i < this.items.length; ++i) {
                EventParam item = this.items[i];
                if (item != null) {
                    output.writeMessage(1, item);
                }
            }
        }

        if (this.label != null) {
            output.writeString(this.label, 2);
        }

        if (this.startTime != null) {
            output.writeInt64(3, this.startTime);
        }

        if (this.endTime != null) {
            output.writeInt64(4, this.endTime);
        }

        if (this.flags != null) {
            output.writeInt32(5, this.flags);
        }

        super.writeTo(output);
    }

    @Override
    public final BaseMessage mergeFrom(ProtoReader input) throws ProtoParseException {
        while (true) {
            // A tag is the field number times 8 plus the wire type: 10 is field 1
            // length-delimited, 24 is field 3 varint, 40 is field 5 varint. A tag of 0 ends the
            // input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // A false result from parseUnknownField stops parsing and returns what has
                    // been read so far.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                case 10:
                    // tag is reused to hold the number of consecutive field-1 entries. Parsed
                    // items are appended to existing ones: with 2 items already present and 3 new
                    // entries, the array grows to 5 and the new entries fill slots 2 to 4.
                    tag = FieldCounter.countRepeatedFields(input, 10);
                    int i;
                    if (this.items == null) {
                        i = 0;
                    } else {
                        i = this.items.length;
                    }

                    EventParam[] newItems = new EventParam[i + tag];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, newItems, 0, i);
                    }

                    while (true) {
                        // The last entry is read without consuming a following tag. Every earlier
                        // entry is followed by readTag, which skips the repeated tag of the next
                        // entry.
                        if (i >= newItems.length - 1) {
                            input.readMessage(newItems[i] = new EventParam());
                            this.items = newItems;
                            break;
                        }

                        input.readMessage(newItems[i] = new EventParam());
                        input.readTag();
                        ++i;
                    }
                    break;
                case 18:
                    this.label = input.readString();
                    break;
                case 24:
                    this.startTime = input.readInt64();
                    break;
                case 32:
                    this.endTime = input.readInt64();
                    break;
                case 40:
                    // This is the last case, so the missing break only ends the switch, and the
                    // loop goes on to read the next tag.
                    this.flags = input.readInt32();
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
            if (!ProtoUtil.equals(this.items, other.items)) {
                return false;
            } else {
                if (this.label == null) {
                    if (other.label != null) {
                        return false;
                    }
                } else if (!this.label.equals(other.label)) {
                    return false;
                }

                if (this.startTime == null) {
                    if (other.startTime != null) {
                        return false;
                    }
                } else if (!this.startTime.equals(other.startTime)) {
                    return false;
                }

                if (this.endTime == null) {
                    if (other.endTime != null) {
                        return false;
                    }
                } else if (!this.endTime.equals(other.endTime)) {
                    return false;
                }

                if (this.flags == null) {
                    if (other.flags != null) {
                        return false;
                    }
                } else if (!this.flags.equals(other.flags)) {
                    return false;
                }

                // A null unknownFields and an empty one count as equal. hashCode matches this by
                // adding 0 for both.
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
        // 527 is 17 * 31. Seeding with the class name makes messages of different types with equal
        // fields tend to hash differently.
        int hash = (Event.class.getName().hashCode() + 527) * 31;
        hash = (hash + ProtoUtil.hashCode(this.items)) * 31;
        hash = (hash + (this.label == null ? 0 : this.label.hashCode())) * 31;
        hash = (hash + (this.startTime == null ? 0 : this.startTime.hashCode())) * 31;
        hash = (hash + (this.endTime == null ? 0 : this.endTime.hashCode())) * 31;
        hash = (hash + (this.flags == null ? 0 : this.flags.hashCode())) * 31;
        return hash + (this.unknownFields != null && !this.unknownFields.isEmpty() ? this.unknownFields.hashCode() : 0);
    }
}
