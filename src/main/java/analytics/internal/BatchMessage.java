/*
 * Represents a batch as a protobuf-style message with scalar fields timestamp (1), appId (2) and
 * count (3), plus repeated EventMessage (4), AppSettings (5) and UserPropertyMessage (6) entries.
 * The constructor points the three arrays at shared empty arrays, and mergeFrom appends parsed
 * entries by building new arrays. computeSize and writeTo walk the same present fields in number
 * order before the base class adds its part. equals and hashCode compare scalars directly and
 * arrays through ProtoUtil, ignoring unknown-field sets that are null or empty.
 */
package analytics.internal;

import proto.ProtoParseException;

public final class BatchMessage extends BaseMessage {

    /**
     * Scalar fields are null when absent and are then skipped by sizing, writing and equals.
     */
    public Long timestamp = null;
    public String appId = null;
    public Integer count = null;
    /**
     * Repeated fields 4 to 6; elements may be null and are then skipped when sizing and writing.
     */
    public EventMessage[] events;
    public AppSettings[] settings;
    public UserPropertyMessage[] userProperties;

    public BatchMessage() {
        // Double-checked creation of the shared empty array: the unlocked test avoids the lock
        // once the array is set, and the second test under ProtoUtil.lock keeps two threads from
        // each creating one.
        if (EventMessage.cachedInstances == null) {
            synchronized (ProtoUtil.lock) {
                if (EventMessage.cachedInstances == null) {
                    EventMessage.cachedInstances = new EventMessage[0];
                }
            }
        }
        // Every new batch shares this zero-length array, so it is never filled in place; mergeFrom
        // replaces the field with a new array instead.
        this.events = EventMessage.cachedInstances;
        if (AppSettings.cachedInstances == null) {
            synchronized (ProtoUtil.lock) {
                if (AppSettings.cachedInstances == null) {
                    AppSettings.cachedInstances = new AppSettings[0];
                }
            }
        }
        this.settings = AppSettings.cachedInstances;
        if (UserPropertyMessage.cachedInstances == null) {
            synchronized (ProtoUtil.lock) {
                if (UserPropertyMessage.cachedInstances == null) {
                    UserPropertyMessage.cachedInstances = new UserPropertyMessage[0];
                }
            }
        }
        this.userProperties = UserPropertyMessage.cachedInstances;
        // A new batch has no unknown fields and a cachedSize of -1.
        this.unknownFields = null;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        EventMessage[] allEvents;
        AppSettings[] allSettings;
        UserPropertyMessage[] allUserProperties;
        // Sums the base size and each present field, covering the same fields and the same null
        // skips as writeTo.
        int size = super.computeSize();
        Long timestamp = this.timestamp;
        if (timestamp != null) {
            size += ProtoWriter.computeInt64Size(1, timestamp);
        }
        String appId = this.appId;
        if (appId != null) {
            size += ProtoWriter.computeStringSize(appId, 2);
        }
        Integer count = this.count;
        if (count != null) {
            size += ProtoWriter.computeInt32Size(3, count);
        }
        EventMessage[] currentEvents = this.events;
        // Null entries are skipped, so events {a, null, b} add two field-4 entries.
        if (currentEvents != null && currentEvents.length > 0) {
            int eventIndex = 0;
            while (true) {
                // The loop reads this.events afresh on each pass rather than reusing
                // currentEvents.
                allEvents = this.events;
                if (eventIndex >= allEvents.length) {
                    break;
                }
                EventMessage eventMessage = allEvents[eventIndex];
                if (eventMessage != null) {
                    size += ProtoWriter.computeMessageSize(4, eventMessage);
                }
                eventIndex++;
            }
        }
        // Settings and user properties are sized the same way under fields 5 and 6.
        AppSettings[] currentSettings = this.settings;
        if (currentSettings != null && currentSettings.length > 0) {
            int settingsIndex = 0;
            while (true) {
                allSettings = this.settings;
                if (settingsIndex >= allSettings.length) {
                    break;
                }
                AppSettings appSettings = allSettings[settingsIndex];
                if (appSettings != null) {
                    size += ProtoWriter.computeMessageSize(5, appSettings);
                }
                settingsIndex++;
            }
        }
        UserPropertyMessage[] currentUserProperties = this.userProperties;
        if (currentUserProperties != null && currentUserProperties.length > 0) {
            int propertyIndex = 0;
            while (true) {
                allUserProperties = this.userProperties;
                if (propertyIndex >= allUserProperties.length) {
                    break;
                }
                UserPropertyMessage userPropertyMessage = allUserProperties[propertyIndex];
                if (userPropertyMessage != null) {
                    size += ProtoWriter.computeMessageSize(6, userPropertyMessage);
                }
                propertyIndex++;
            }
        }
        return size;
    }

    @Override
    public final void writeTo(ProtoWriter protoWriter) throws ProtoParseException {
        EventMessage[] allEvents;
        // Output order is fields 1 to 6, with each repeated entry written as its own field
        // occurrence, then the base class.
        Long timestamp = this.timestamp;
        if (timestamp != null) {
            protoWriter.writeInt64(1, timestamp);
        }
        String appId = this.appId;
        if (appId != null) {
            protoWriter.writeBytes(appId, 2);
        }
        Integer count = this.count;
        if (count != null) {
            protoWriter.writeInt32(3, count);
        }
        EventMessage[] currentEvents = this.events;
        int propertyIndex = 0;
        // propertyIndex is used only by the userProperties loop below.
        if (currentEvents != null && currentEvents.length > 0) {
            int eventIndex = 0;
            while (true) {
                allEvents = this.events;
                if (eventIndex >= allEvents.length) {
                    break;
                }
                EventMessage eventMessage = allEvents[eventIndex];
                // Null entries are left out, matching computeSize.
                if (eventMessage != null) {
                    protoWriter.writeMessage(4, eventMessage);
                }
                eventIndex++;
            }
        }
        AppSettings[] currentSettings = this.settings;
        if (currentSettings != null && currentSettings.length > 0) {
            int settingsIndex = 0;
            while (true) {
                AppSettings[] allSettings = this.settings;
                if (settingsIndex >= allSettings.length) {
                    break;
                }
                AppSettings appSettings = allSettings[settingsIndex];
                if (appSettings != null) {
                    protoWriter.writeMessage(5, appSettings);
                }
                settingsIndex++;
            }
        }
        UserPropertyMessage[] currentUserProperties = this.userProperties;
        if (currentUserProperties != null && currentUserProperties.length > 0) {
            while (true) {
                UserPropertyMessage[] allUserProperties = this.userProperties;
                if (propertyIndex >= allUserProperties.length) {
                    break;
                }
                UserPropertyMessage userPropertyMessage = allUserProperties[propertyIndex];
                if (userPropertyMessage != null) {
                    protoWriter.writeMessage(6, userPropertyMessage);
                }
                propertyIndex++;
            }
        }
        super.writeTo(protoWriter);
    }

    @Override
    public final BaseMessage mergeFrom(ProtoReader protoReader) throws ProtoParseException {
        while (true) {
            // Tags are the field number times 8 plus the wire type: 8 and 24 are varint fields 1
            // and 3, 18 is length-delimited field 2, and 34, 42 and 50 are the length-delimited
            // entries of fields 4, 5 and 6.
            int tag = protoReader.readTag();
            if (tag != 0) {
                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 24) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    if (tag != 50) {
                                        // Unrecognized tags go to parseUnknownField; parsing stops
                                        // when it returns false or at tag 0.
                                        if (!parseUnknownField(protoReader, tag)) {
                                            break;
                                        }
                                    } else {
                                        // Appends to the existing entries: the new array has room
                                        // for the old ones plus repeatedCount parsed ones, the old
                                        // ones are copied to the front, and the shared empty
                                        // default is never written.
                                        int repeatedCount = FieldCounter.countRepeated(protoReader, 50);
                                        UserPropertyMessage[] existing = this.userProperties;
                                        int length = existing == null ? 0 : existing.length;
                                        int total = repeatedCount + length;
                                        UserPropertyMessage[] merged = new UserPropertyMessage[total];
                                        if (length != 0) {
                                            System.arraycopy(existing, 0, merged, 0, length);
                                        }
                                        // Each entry but the last is followed by readTag, which
                                        // consumes the next entry's tag; the last is read without
                                        // it, so the outer loop's readTag sees whatever follows.
                                        // With 2 existing and 3 new entries, total is 5: slots 2
                                        // and 3 each take a readTag after them, and slot 4 is read
                                        // last.
                                        while (length < total - 1) {
                                            merged[length] = new UserPropertyMessage();
                                            protoReader.readMessage(merged[length]);
                                            protoReader.readTag();
                                            length++;
                                        }
                                        merged[length] = new UserPropertyMessage();
                                        protoReader.readMessage(merged[length]);
                                        this.userProperties = merged;
                                    }
                                } else {
                                    // Same append scheme for AppSettings entries under tag 42.
                                    int repeatedCount = FieldCounter.countRepeated(protoReader, 42);
                                    AppSettings[] existing = this.settings;
                                    int length = existing == null ? 0 : existing.length;
                                    int total = repeatedCount + length;
                                    AppSettings[] merged = new AppSettings[total];
                                    if (length != 0) {
                                        System.arraycopy(existing, 0, merged, 0, length);
                                    }
                                    while (length < total - 1) {
                                        merged[length] = new AppSettings();
                                        protoReader.readMessage(merged[length]);
                                        protoReader.readTag();
                                        length++;
                                    }
                                    merged[length] = new AppSettings();
                                    protoReader.readMessage(merged[length]);
                                    this.settings = merged;
                                }
                            } else {
                                // Same append scheme for EventMessage entries under tag 34, with
                                // the existing length found by an explicit null test.
                                int repeatedCount = FieldCounter.countRepeated(protoReader, 34);
                                EventMessage[] existing = this.events;
                                int length = 0;
                                if (existing != null) {
                                    length = existing.length;
                                }
                                int total = repeatedCount + length;
                                EventMessage[] merged = new EventMessage[total];
                                if (length != 0) {
                                    System.arraycopy(existing, 0, merged, 0, length);
                                }
                                while (length < total - 1) {
                                    merged[length] = new EventMessage();
                                    protoReader.readMessage(merged[length]);
                                    protoReader.readTag();
                                    length++;
                                }
                                merged[length] = new EventMessage();
                                protoReader.readMessage(merged[length]);
                                this.events = merged;
                            }
                        } else {
                            // Scalars are overwritten, so a repeated occurrence keeps the last
                            // value read.
                            this.count = protoReader.readInt32();
                        }
                    } else {
                        this.appId = protoReader.readBytes();
                    }
                } else {
                    this.timestamp = protoReader.readInt64();
                }
            } else {
                break;
            }
        }
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BatchMessage)) {
            return false;
        }
        BatchMessage batchMessage = (BatchMessage) obj;
        Long timestamp = this.timestamp;
        if (timestamp == null) {
            if (batchMessage.timestamp != null) {
                return false;
            }
        } else if (!timestamp.equals(batchMessage.timestamp)) {
            return false;
        }
        String appId = this.appId;
        if (appId == null) {
            if (batchMessage.appId != null) {
                return false;
            }
        } else if (!appId.equals(batchMessage.appId)) {
            return false;
        }
        Integer count = this.count;
        if (count == null) {
            if (batchMessage.count != null) {
                return false;
            }
        } else if (!count.equals(batchMessage.count)) {
            return false;
        }
        // Repeated fields are compared through ProtoUtil.equalsArrays in the order events,
        // settings, user properties.
        if (!ProtoUtil.equalsArrays(this.events, batchMessage.events)) {
            return false;
        }
        if (!ProtoUtil.equalsArrays(this.settings, batchMessage.settings)) {
            return false;
        }
        if (!ProtoUtil.equalsArrays(this.userProperties, batchMessage.userProperties)) {
            return false;
        }
        // A null unknown-field set and an empty one are treated as equal.
        UnknownFieldSet unknownFieldSet = this.unknownFields;
        if (unknownFieldSet != null && !unknownFieldSet.isEmpty()) {
            return this.unknownFields.equals(batchMessage.unknownFields);
        }
        UnknownFieldSet otherUnknownFields = batchMessage.unknownFields;
        return otherUnknownFields == null || otherUnknownFields.isEmpty();
    }

    @Override
    public final int hashCode() {
        // The hash starts from the class name's hash plus 527, then folds in each scalar and each
        // array hash from ProtoUtil.hashArray with factor 31; null scalars and empty unknown
        // fields add 0, in line with equals.
        int hashCode = (BatchMessage.class.getName().hashCode() + 527) * 31;
        Long timestamp = this.timestamp;
        int hashCode2 = (hashCode + (timestamp == null ? 0 : timestamp.hashCode())) * 31;
        String appId = this.appId;
        int hashCode3 = (hashCode2 + (appId == null ? 0 : appId.hashCode())) * 31;
        Integer count = this.count;
        int hashCode4 = (((((((hashCode3 + (count == null ? 0 : count.hashCode())) * 31) + ProtoUtil.hashArray(this.events)) * 31) + ProtoUtil.hashArray(this.settings)) * 31) + ProtoUtil.hashArray(this.userProperties)) * 31;
        UnknownFieldSet unknownFieldSet = this.unknownFields;
        return hashCode4 + ((unknownFieldSet == null || unknownFieldSet.isEmpty()) ? 0 : this.unknownFields.hashCode());
    }
}
