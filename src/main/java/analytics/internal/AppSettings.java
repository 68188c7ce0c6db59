/*
 * Holds four optional settings values as a protobuf-style message and converts them to and from
 * the wire format through ProtoWriter and ProtoReader. computeSize and writeTo cover the same
 * present fields in field-number order: name (1), analyticsEnabled (2), adsEnabled (3) and
 * sessionTimeout (4). Both then defer to the base class. mergeFrom reads tags until the input ends
 * or unknown-field parsing stops it. equals and hashCode compare values field by field, so two
 * messages with the same fields and no unknown fields match.
 */
package analytics.internal;

import proto.ProtoParseException;

public final class AppSettings extends BaseMessage {

    /**
     * Shared zero-length array that BatchMessage's constructor creates once under ProtoUtil.lock
     * and uses as the empty default for its settings; volatile so the unlocked first null check
     * sees a fully published array.
     */
    public static volatile AppSettings[] cachedInstances;

    /**
     * A null field is absent: it adds no size, is not written, and is equal only to another null.
     */
    public String name = null;
    public Boolean analyticsEnabled = null;
    public Boolean adsEnabled = null;
    public Integer sessionTimeout = null;

    public AppSettings() {
        this.unknownFields = null;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        int size = super.computeSize();
        String name = this.name;
        if (name != null) {
            size += ProtoWriter.computeStringSize(name, 1);
        }
        Boolean analyticsEnabled = this.analyticsEnabled;
        if (analyticsEnabled != null) {
            // a boolean field takes its tag plus one byte
            size += ProtoWriter.computeTagSize(2) + 1;
        }
        Boolean adsEnabled = this.adsEnabled;
        if (adsEnabled != null) {
            size += ProtoWriter.computeTagSize(3) + 1;
        }
        Integer sessionTimeout = this.sessionTimeout;
        if (sessionTimeout != null) {
            size += ProtoWriter.computeInt32Size(4, sessionTimeout.intValue());
        }
        return size;
    }

    @Override
    public final void writeTo(ProtoWriter protoWriter) throws ProtoParseException {
        String name = this.name;
        if (name != null) {
            // Fields go out in number order, the same set computeSize counts, and the base class
            // writes last.
            protoWriter.writeBytes(name, 1);
        }
        Boolean analyticsEnabled = this.analyticsEnabled;
        if (analyticsEnabled != null) {
            protoWriter.writeBool(2, analyticsEnabled);
        }
        Boolean adsEnabled = this.adsEnabled;
        if (adsEnabled != null) {
            protoWriter.writeBool(3, adsEnabled);
        }
        Integer sessionTimeout = this.sessionTimeout;
        if (sessionTimeout != null) {
            protoWriter.writeInt32(4, sessionTimeout);
        }
        super.writeTo(protoWriter);
    }

    @Override
    public final BaseMessage mergeFrom(ProtoReader protoReader) throws ProtoParseException {
        while (true) {
            // A tag is the field number times 8 plus the wire type: 10 is field 1
            // length-delimited, and 16, 24 and 32 are fields 2, 3 and 4 as varints.
            int tag = protoReader.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    if (tag != 16) {
                        if (tag != 24) {
                            if (tag != 32) {
                                // Other tags are handed to parseUnknownField; the loop stops when
                                // it returns false, as it also does on tag 0.
                                if (!parseUnknownField(protoReader, tag)) {
                                    break;
                                }
                            } else {
                                // A field seen twice keeps the value read last.
                                this.sessionTimeout = protoReader.readInt32();
                            }
                        } else {
                            this.adsEnabled = protoReader.readBool();
                        }
                    } else {
                        this.analyticsEnabled = protoReader.readBool();
                    }
                } else {
                    this.name = protoReader.readBytes();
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
        if (!(obj instanceof AppSettings)) {
            return false;
        }
        AppSettings appSettings = (AppSettings) obj;
        String name = this.name;
        if (name == null) {
            if (appSettings.name != null) {
                return false;
            }
        } else if (!name.equals(appSettings.name)) {
            return false;
        }
        Boolean analyticsEnabled = this.analyticsEnabled;
        if (analyticsEnabled == null) {
            if (appSettings.analyticsEnabled != null) {
                return false;
            }
        } else if (!analyticsEnabled.equals(appSettings.analyticsEnabled)) {
            return false;
        }
        Boolean adsEnabled = this.adsEnabled;
        if (adsEnabled == null) {
            if (appSettings.adsEnabled != null) {
                return false;
            }
        } else if (!adsEnabled.equals(appSettings.adsEnabled)) {
            return false;
        }
        Integer sessionTimeout = this.sessionTimeout;
        if (sessionTimeout == null) {
            if (appSettings.sessionTimeout != null) {
                return false;
            }
        } else if (!sessionTimeout.equals(appSettings.sessionTimeout)) {
            return false;
        }
        // Unknown fields count only when non-empty, so a null set and an empty set are equal.
        UnknownFieldSet unknownFieldSet = this.unknownFields;
        if (unknownFieldSet != null && !unknownFieldSet.isEmpty()) {
            return this.unknownFields.equals(appSettings.unknownFields);
        }
        UnknownFieldSet otherUnknownFields = appSettings.unknownFields;
        return otherUnknownFields == null || otherUnknownFields.isEmpty();
    }

    @Override
    public final int hashCode() {
        // Starts from the class name's hash plus 527 and folds each field in with factor 31; null
        // fields and empty unknown fields add 0, so objects equal under equals hash alike.
        int hashCode = (AppSettings.class.getName().hashCode() + 527) * 31;
        String name = this.name;
        int hashCode2 = (hashCode + (name == null ? 0 : name.hashCode())) * 31;
        Boolean analyticsEnabled = this.analyticsEnabled;
        int hashCode3 = (hashCode2 + (analyticsEnabled == null ? 0 : analyticsEnabled.hashCode())) * 31;
        Boolean adsEnabled = this.adsEnabled;
        int hashCode4 = (hashCode3 + (adsEnabled == null ? 0 : adsEnabled.hashCode())) * 31;
        Integer sessionTimeout = this.sessionTimeout;
        int hashCode5 = (hashCode4 + (sessionTimeout == null ? 0 : sessionTimeout.hashCode())) * 31;
        UnknownFieldSet unknownFieldSet = this.unknownFields;
        return hashCode5 + ((unknownFieldSet == null || unknownFieldSet.isEmpty()) ? 0 : this.unknownFields.hashCode());
    }
}
