package analytics.internal;

import proto.ProtoParseException;

/**
 * Holds scalar fields 1 to 3 and repeated message fields 4 to 6. The repeated fields start as
 * shared empty arrays, not null.
 */
public final class BatchMessage extends BaseMessage {

    public Long timestamp = null;
    public String appId = null;
    public Integer count = null;
    public EventMessage[] events;
    public AppSettings[] settings;
    public UserPropertyMessage[] userProperties;

    public BatchMessage() {
        // Each shared empty array is created with a double check under ProtoUtil.lock. Sharing
        // works because a zero-length array has no slots, and mergeFrom always replaces the array
        // instead of writing into it.
        if (EventMessage.cachedInstances == null) {
            synchronized (ProtoUtil.lock) {
                if (EventMessage.cachedInstances == null) {
                    EventMessage.cachedInstances = new EventMessage[0];
                }
            }
        }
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
        this.unknownFields = null;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        EventMessage[] eventMessageArr;
        AppSettings[] appSettingsArr;
        UserPropertyMessage[] userPropertyMessageArr;
        int computeSize = super.computeSize();
        Long l = this.timestamp;
        if (l != null) {
            computeSize += ProtoWriter.computeInt64Size(1, l);
        }
        String str = this.appId;
        if (str != null) {
            computeSize += ProtoWriter.computeStringSize(str, 2);
        }
        Integer num = this.count;
        if (num != null) {
            computeSize += ProtoWriter.computeInt32Size(3, num);
        }
        EventMessage[] eventMessageArr2 = this.events;
        // Null entries are skipped here and in writeTo, so the computed size still matches the
        // written bytes.
        if (eventMessageArr2 != null && eventMessageArr2.length > 0) {
            int i2 = 0;
            while (true) {
                eventMessageArr = this.events;
                if (i2 >= eventMessageArr.length) {
                    break;
                }
                EventMessage eventMessage = eventMessageArr[i2];
                if (eventMessage != null) {
                    computeSize += ProtoWriter.computeMessageSize(4, eventMessage);
                }
                i2++;
            }
        }
        AppSettings[] appSettingsArr2 = this.settings;
        if (appSettingsArr2 != null && appSettingsArr2.length > 0) {
            int i3 = 0;
            while (true) {
                appSettingsArr = this.settings;
                if (i3 >= appSettingsArr.length) {
                    break;
                }
                AppSettings appSettings = appSettingsArr[i3];
                if (appSettings != null) {
                    computeSize += ProtoWriter.computeMessageSize(5, appSettings);
                }
                i3++;
            }
        }
        UserPropertyMessage[] userPropertyMessageArr2 = this.userProperties;
        if (userPropertyMessageArr2 != null && userPropertyMessageArr2.length > 0) {
            int i4 = 0;
            while (true) {
                userPropertyMessageArr = this.userProperties;
                if (i4 >= userPropertyMessageArr.length) {
                    break;
                }
                UserPropertyMessage userPropertyMessage = userPropertyMessageArr[i4];
                if (userPropertyMessage != null) {
                    computeSize += ProtoWriter.computeMessageSize(6, userPropertyMessage);
                }
                i4++;
            }
        }
        return computeSize;
    }

    @Override
    public final void writeTo(ProtoWriter protoWriter) throws ProtoParseException {
        EventMessage[] eventMessageArr;
        Long l = this.timestamp;
        if (l != null) {
            // Fields are written in field-number order, with unknown fields last.
            protoWriter.writeInt64(1, l);
        }
        String str = this.appId;
        if (str != null) {
            protoWriter.writeBytes(str, 2);
        }
        Integer num = this.count;
        if (num != null) {
            protoWriter.writeInt32(3, num);
        }
        EventMessage[] eventMessageArr2 = this.events;
        int i = 0;
        // i is used only by the userProperties loop below.
        if (eventMessageArr2 != null && eventMessageArr2.length > 0) {
            int i2 = 0;
            while (true) {
                eventMessageArr = this.events;
                if (i2 >= eventMessageArr.length) {
                    break;
                }
                EventMessage eventMessage = eventMessageArr[i2];
                if (eventMessage != null) {
                    protoWriter.writeMessage(4, eventMessage);
                }
                i2++;
            }
        }
        AppSettings[] appSettingsArr = this.settings;
        if (appSettingsArr != null && appSettingsArr.length > 0) {
            int i3 = 0;
            while (true) {
                AppSettings[] appSettingsArr2 = this.settings;
                if (i3 >= appSettingsArr2.length) {
                    break;
                }
                AppSettings appSettings = appSettingsArr2[i3];
                if (appSettings != null) {
                    protoWriter.writeMessage(5, appSettings);
                }
                i3++;
            }
        }
        UserPropertyMessage[] userPropertyMessageArr = this.userProperties;
        if (userPropertyMessageArr != null && userPropertyMessageArr.length > 0) {
            while (true) {
                UserPropertyMessage[] userPropertyMessageArr2 = this.userProperties;
                if (i >= userPropertyMessageArr2.length) {
                    break;
                }
                UserPropertyMessage userPropertyMessage = userPropertyMessageArr2[i];
                if (userPropertyMessage != null) {
                    protoWriter.writeMessage(6, userPropertyMessage);
                }
                i++;
            }
        }
        super.writeTo(protoWriter);
    }

    @Override
    public final BaseMessage mergeFrom(ProtoReader protoReader) throws ProtoParseException {
        while (true) {
            // 8 is field 1 as a varint, 18 is field 2 length-delimited, and 24 is field 3 as a
            // varint. 34, 42 and 50 are fields 4 to 6, length-delimited. Scalar fields overwrite;
            // repeated fields append to what is already held.
            int tag = protoReader.readTag();
            if (tag != 0) {
                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 24) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    if (tag != 50) {
                                        if (!parseUnknownField(protoReader, tag)) {
                                            break;
                                        }
                                    } else {
                                        // The array grows by the count FieldCounter.countRepeated
                                        // returns, and existing entries are kept at the front. For
                                        // example, with 2 held and a count of 3, the new array has
                                        // 5 slots and slots 2 to 4 are filled from the input.
                                        int repeatedCount = FieldCounter.countRepeated(protoReader, 50);
                                        UserPropertyMessage[] userPropertyMessageArr2 = this.userProperties;
                                        int length = userPropertyMessageArr2 == null ? 0 : userPropertyMessageArr2.length;
                                        int i = repeatedCount + length;
                                        UserPropertyMessage[] userPropertyMessageArr3 = new UserPropertyMessage[i];
                                        if (length != 0) {
                                            System.arraycopy(userPropertyMessageArr2, 0, userPropertyMessageArr3, 0, length);
                                        }
                                        // Every element except the last is followed by readTag,
                                        // which consumes the next element's tag. The last element
                                        // leaves the tag after it for the outer loop. In the
                                        // example, readTag runs twice.
                                        while (length < i - 1) {
                                            userPropertyMessageArr3[length] = new UserPropertyMessage();
                                            protoReader.readMessage(userPropertyMessageArr3[length]);
                                            protoReader.readTag();
                                            length++;
                                        }
                                        // The last slot is always filled here, so the count must
                                        // be at least one or the index falls outside the array.
                                        userPropertyMessageArr3[length] = new UserPropertyMessage();
                                        protoReader.readMessage(userPropertyMessageArr3[length]);
                                        this.userProperties = userPropertyMessageArr3;
                                    }
                                } else {
                                    // Same append scheme for field 5.
                                    int repeatedCount2 = FieldCounter.countRepeated(protoReader, 42);
                                    AppSettings[] appSettingsArr2 = this.settings;
                                    int length2 = appSettingsArr2 == null ? 0 : appSettingsArr2.length;
                                    int i2 = repeatedCount2 + length2;
                                    AppSettings[] appSettingsArr3 = new AppSettings[i2];
                                    if (length2 != 0) {
                                        System.arraycopy(appSettingsArr2, 0, appSettingsArr3, 0, length2);
                                    }
                                    while (length2 < i2 - 1) {
                                        appSettingsArr3[length2] = new AppSettings();
                                        protoReader.readMessage(appSettingsArr3[length2]);
                                        protoReader.readTag();
                                        length2++;
                                    }
                                    appSettingsArr3[length2] = new AppSettings();
                                    protoReader.readMessage(appSettingsArr3[length2]);
                                    this.settings = appSettingsArr3;
                                }
                            } else {
                                // Same append scheme for field 4.
                                int repeatedCount3 = FieldCounter.countRepeated(protoReader, 34);
                                EventMessage[] eventMessageArr2 = this.events;
                                int i3 = 0;
                                if (eventMessageArr2 != null) {
                                    i3 = eventMessageArr2.length;
                                }
                                int i4 = repeatedCount3 + i3;
                                EventMessage[] eventMessageArr3 = new EventMessage[i4];
                                if (i3 != 0) {
                                    System.arraycopy(eventMessageArr2, 0, eventMessageArr3, 0, i3);
                                }
                                while (i3 < i4 - 1) {
                                    eventMessageArr3[i3] = new EventMessage();
                                    protoReader.readMessage(eventMessageArr3[i3]);
                                    protoReader.readTag();
                                    i3++;
                                }
                                eventMessageArr3[i3] = new EventMessage();
                                protoReader.readMessage(eventMessageArr3[i3]);
                                this.events = eventMessageArr3;
                            }
                        } else {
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
        Long l2 = this.timestamp;
        if (l2 == null) {
            if (batchMessage.timestamp != null) {
                return false;
            }
        } else if (!l2.equals(batchMessage.timestamp)) {
            return false;
        }
        String str2 = this.appId;
        if (str2 == null) {
            if (batchMessage.appId != null) {
                return false;
            }
        } else if (!str2.equals(batchMessage.appId)) {
            return false;
        }
        Integer num2 = this.count;
        if (num2 == null) {
            if (batchMessage.count != null) {
                return false;
            }
        } else if (!num2.equals(batchMessage.count)) {
            return false;
        }
        // Arrays are compared through ProtoUtil.equalsArrays and hashed through
        // ProtoUtil.hashArray, which keeps equals and hashCode aligned.
        if (!ProtoUtil.equalsArrays(this.events, batchMessage.events)) {
            return false;
        }
        if (!ProtoUtil.equalsArrays(this.settings, batchMessage.settings)) {
            return false;
        }
        if (!ProtoUtil.equalsArrays(this.userProperties, batchMessage.userProperties)) {
            return false;
        }
        // A null unknown-field set and an empty one count as equal, in either direction.
        UnknownFieldSet unknownFieldSet = this.unknownFields;
        if (unknownFieldSet != null && !unknownFieldSet.isEmpty()) {
            return this.unknownFields.equals(batchMessage.unknownFields);
        }
        UnknownFieldSet unknownFieldSet2 = batchMessage.unknownFields;
        return unknownFieldSet2 == null || unknownFieldSet2.isEmpty();
    }

    @Override
    public final int hashCode() {
        // The class-name seed differs for each message type. A null scalar adds 0, and an empty
        // unknown-field set adds nothing, which matches equals.
        int hashCode = (BatchMessage.class.getName().hashCode() + 527) * 31;
        Long l = this.timestamp;
        int hashCode2 = (hashCode + (l == null ? 0 : l.hashCode())) * 31;
        String str = this.appId;
        int hashCode3 = (hashCode2 + (str == null ? 0 : str.hashCode())) * 31;
        Integer num = this.count;
        int hashCode4 = (((((((hashCode3 + (num == null ? 0 : num.hashCode())) * 31) + ProtoUtil.hashArray(this.events)) * 31) + ProtoUtil.hashArray(this.settings)) * 31) + ProtoUtil.hashArray(this.userProperties)) * 31;
        UnknownFieldSet unknownFieldSet = this.unknownFields;
        return hashCode4 + ((unknownFieldSet == null || unknownFieldSet.isEmpty()) ? 0 : this.unknownFields.hashCode());
    }
}
