/*
 * Sizes, writes, parses, compares and hashes one repeated message field together with the base
 * class's unknown fields. computeSerializedSize and writeTo walk the array the same way and skip
 * null slots, so the reported size matches the bytes written. mergeFrom appends parsed entries to
 * any existing array instead of replacing it, so merging two inputs concatenates their bundles.
 * equals and hashCode both treat a null unknown-field set like an empty one.
 */
package analytics.internal;

import proto.ProtoParseException;

/**
 * Message with a single repeated field, number 1, holding Bundle2 entries. On the wire its
 * tag is (1 << 3) | 2 = 10, meaning length-delimited. Unknown fields are kept by the base class.
 * It is one upload: a batch of bundles, one per app.
 */
public final class UploadBatch extends BaseMessage {
    public Bundle2[] bundles;

    @Override
    public final int computeSerializedSize() {
        // The base class share is counted first and the entries are added on top, mirroring
        // writeTo.
        int size = super.computeSerializedSize();
        Bundle2[] current = this.bundles;
        // A null array and null elements add no bytes. This must match what writeTo emits, or
        // length prefixes will be wrong.
        if (current != null && current.length > 0) {
            int i = 0;
            while (true) {
                Bundle2[] all = this.bundles;
                if (i >= all.length) {
                    break;
                }
                Bundle2 record = all[i];
                if (record != null) {
                    size += ProtoWriter.computeMessageSize(1, record);
                }
                i++;
            }
        }
        return size;
    }

    @Override
    public final void writeTo(ProtoWriter protoWriter) throws ProtoParseException {
        Bundle2[] current = this.bundles;
        if (current != null && current.length > 0) {
            int i = 0;
            while (true) {
                Bundle2[] all = this.bundles;
                if (i >= all.length) {
                    break;
                }
                Bundle2 record = all[i];
                if (record != null) {
                    // Null slots are skipped, so [a, null, b] writes two entries and reads back as
                    // [a, b].
                    protoWriter.writeMessage(1, record);
                }
                i++;
            }
        }
        // Known fields are written first, then the unknown fields kept by the base class.
        super.writeTo(protoWriter);
    }

    @Override
    public final BaseMessage mergeFrom(ProtoReader protoReader) throws ProtoParseException {
        Bundle2 record;
        while (true) {
            int tag = protoReader.readTag();
            // Tag 0 marks the end of the input.
            if (tag == 0) {
                // An empty input returns this with its fields unchanged.
                return this;
            }
            if (tag != 10) {
                // Unknown tags are stored. A false result stops parsing and returns what has been
                // read so far.
                if (!storeUnknownField(protoReader, tag)) {
                    return this;
                }
            } else {
                // Counts the run of consecutive field-1 entries so the array grows only once. New
                // entries are appended after existing ones; for example, 2 existing plus 3 read
                // gives 5.
                int count = FieldCounter.countRepeated(protoReader, 10);
                Bundle2[] existing = this.bundles;
                int length = existing == null ? 0 : existing.length;
                int i = count + length;
                Bundle2[] merged = new Bundle2[i];
                if (length != 0) {
                    System.arraycopy(existing, 0, merged, 0, length);
                }
                // Every entry except the last is followed by a readTag that consumes the next
                // field-1 tag. The last entry leaves the following tag for the outer loop.
                while (length < i - 1) {
                    record = new Bundle2();
                    merged[length] = record;
                    protoReader.readMessage(record);
                    protoReader.readTag();
                    length++;
                }
                record = new Bundle2();
                merged[length] = record;
                protoReader.readMessage(record);
                // The field is reassigned only after every entry of the run is read, so an
                // exception thrown mid-run leaves bundles holding the old array.
                this.bundles = merged;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UploadBatch)) {
            return false;
        }
        // Entries are compared through ProtoUtil.arraysEqual; unknown fields are compared only
        // once the entries match.
        if (!ProtoUtil.arraysEqual(this.bundles, ((UploadBatch) obj).bundles)) {
            return false;
        }
        UnknownFieldSet unknownFieldSet = this.unknownFields;
        // A null unknown-field set and an empty one compare as equal.
        if (unknownFieldSet == null || unknownFieldSet.isEmpty()) {
            UnknownFieldSet unknownFieldSet2 = ((BaseMessage) obj).unknownFields;
            return unknownFieldSet2 == null || unknownFieldSet2.isEmpty();
        }
        return this.unknownFields.equals(((BaseMessage) obj).unknownFields);
    }

    @Override
    public final int hashCode() {
        // Kept in step with equals: empty unknown fields add 0, just as null does.
        int hashCode = UploadBatch.class.getName().hashCode() + 527;
        // The result is ((nameHash + 527) * 31 + arrayHash) * 31 + unknownHash, where unknownHash
        // is 0 for a null or empty set, so batches that are equal give equal hashes.
        int arrayHash = ProtoUtil.arrayHashCode(this.bundles) + (hashCode * 31);
        UnknownFieldSet unknownFieldSet = this.unknownFields;
        return (arrayHash * 31) + ((unknownFieldSet == null || unknownFieldSet.isEmpty()) ? 0 : this.unknownFields.hashCode());
    }
}
