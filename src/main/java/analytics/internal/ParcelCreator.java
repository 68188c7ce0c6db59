/*
 * Decodes the safe-parcel layout that AppInfo.writeToParcel produces, and the same layout for four
 * other types. Each case reads the outer header to find where the object ends. It then loops over
 * the fields, using the low 16 bits of each field header as the field id and skipping ids it does
 * not know. Locals start at the defaults any missing field keeps. checkEnd then verifies the
 * position, and the collected values go to the type's constructor. Nested objects are read through
 * the CREATOR of their own class, and newArray follows the same type switch.
 */
package analytics.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

/**
 * Creates one of several parcelable types, selected by {@code type}.
 */
public final class ParcelCreator implements Parcelable.Creator {

    /**
     * Selects what is created: 0 gives AppInfo, 1 ConditionalProperty, 2 BundleWrapper, 3 Schedule, and
     * any other value Attachment.
     */
    public final int type;

    /**
     * type is fixed per instance, so one creator always produces one type.
     */
    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                // end is the position just past this object; fields are read until dataPosition
                // reaches it.
                int end = ParcelReader.readHeader(parcel);
                String packageName = null;
                String appId = null;
                String appVersion = null;
                String installerName = null;
                String digest = null;
                String instanceId = null;
                long configVersion = 0;
                long sdkVersion = 0;
                long timestamp = 0;
                long updateTime = 0;
                // Defaults for absent fields: the three enabled-style flags start true, firstRun
                // and debugEnabled false, numbers 0 and strings null.
                boolean enabled = true;
                boolean collectionEnabled = true;
                boolean sharingEnabled = true;
                boolean firstRun = false;
                int status = 0;
                boolean debugEnabled = false;
                // If field 11 is absent, appVersionCode stays Integer.MIN_VALUE (-2147483648)
                // widened to long, not 0.
                long appVersionCode = Integer.MIN_VALUE;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // For example, a header whose low 16 bits are 11 fills appVersionCode. A
                    // repeated id overwrites the earlier value, because the last read wins.
                    switch (65535 & header) {
                        case 2:
                            packageName = ParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            appId = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            appVersion = ParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            installerName = ParcelReader.readString(parcel, header);
                            break;
                        case 6:
                            configVersion = ParcelReader.readLong(parcel, header);
                            break;
                        case 7:
                            sdkVersion = ParcelReader.readLong(parcel, header);
                            break;
                        case 8:
                            digest = ParcelReader.readString(parcel, header);
                            break;
                        case 9:
                            enabled = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 10:
                            firstRun = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 11:
                            appVersionCode = ParcelReader.readLong(parcel, header);
                            break;
                        case 12:
                            instanceId = ParcelReader.readString(parcel, header);
                            break;
                        case 13:
                            timestamp = ParcelReader.readLong(parcel, header);
                            break;
                        case 14:
                            updateTime = ParcelReader.readLong(parcel, header);
                            break;
                        case 15:
                            status = ParcelReader.readInt(parcel, header);
                            break;
                        case 16:
                            collectionEnabled = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 17:
                            sharingEnabled = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 18:
                            debugEnabled = ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            // Skips an unknown id using its header, so fields this reader does not
                            // handle do not stop decoding.
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                // Verifies that the read position matches end before the object is built.
                ParcelReader.checkEnd(parcel, end);
                // Goes through the constructor without checks, so packageName is not validated and
                // an empty appId stays empty instead of becoming null.
                return new AppInfo(packageName, appId, appVersion, installerName, configVersion, sdkVersion, digest, enabled, firstRun, appVersionCode, instanceId, timestamp, updateTime, status, collectionEnabled, sharingEnabled, debugEnabled);
            case 1:
                int propertyEnd = ParcelReader.readHeader(parcel);
                String propertyAppId = null;
                String origin = null;
                Attachment userProperty = null;
                String triggerEventName = null;
                Schedule timedOutEvent = null;
                Schedule triggeredEvent = null;
                Schedule expiredEvent = null;
                // Absent fields leave the timestamps and timeouts at 0, active false, and strings
                // and nested objects null.
                long creationTimestamp = 0;
                long triggerTimeout = 0;
                long timeToLive = 0;
                boolean active = false;
                // Same loop as for AppInfo: ids 2 to 12 each fill one property field.
                while (parcel.dataPosition() < propertyEnd) {
                    int propertyHeader = parcel.readInt();
                    switch (65535 & propertyHeader) {
                        case 2:
                            propertyAppId = ParcelReader.readString(parcel, propertyHeader);
                            break;
                        case 3:
                            origin = ParcelReader.readString(parcel, propertyHeader);
                            break;
                        case 4:
                            // Field 4 is decoded as an Attachment; fields 8, 10 and 12 are decoded
                            // as Schedules through Schedule.CREATOR.
                            userProperty = (Attachment) ParcelReader.readParcelable(parcel, propertyHeader, Attachment.CREATOR);
                            break;
                        case 5:
                            creationTimestamp = ParcelReader.readLong(parcel, propertyHeader);
                            break;
                        case 6:
                            active = ParcelReader.readBoolean(parcel, propertyHeader);
                            break;
                        case 7:
                            triggerEventName = ParcelReader.readString(parcel, propertyHeader);
                            break;
                        case 8:
                            timedOutEvent = (Schedule) ParcelReader.readParcelable(parcel, propertyHeader, Schedule.CREATOR);
                            break;
                        case 9:
                            triggerTimeout = ParcelReader.readLong(parcel, propertyHeader);
                            break;
                        case 10:
                            triggeredEvent = (Schedule) ParcelReader.readParcelable(parcel, propertyHeader, Schedule.CREATOR);
                            break;
                        case 11:
                            timeToLive = ParcelReader.readLong(parcel, propertyHeader);
                            break;
                        case 12:
                            expiredEvent = (Schedule) ParcelReader.readParcelable(parcel, propertyHeader, Schedule.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, propertyHeader);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, propertyEnd);
                return new ConditionalProperty(propertyAppId, origin, userProperty, creationTimestamp, active, triggerEventName, timedOutEvent, triggerTimeout, triggeredEvent, timeToLive, expiredEvent);
            case 2:
                int wrapperEnd = ParcelReader.readHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < wrapperEnd) {
                    int wrapperHeader = parcel.readInt();
                    // Only id 2 is read here and every other field is skipped; a repeated id 2
                    // replaces the earlier bundle.
                    if ((65535 & wrapperHeader) != 2) {
                        ParcelReader.skipField(parcel, wrapperHeader);
                    } else {
                        bundle = ParcelReader.readBundle(parcel, wrapperHeader);
                    }
                }
                ParcelReader.checkEnd(parcel, wrapperEnd);
                // A parcel without field 2 gives a BundleWrapper holding null.
                return new BundleWrapper(bundle);
            case 3:
                int eventEnd = ParcelReader.readHeader(parcel);
                BundleWrapper params = null;
                String eventName = null;
                String eventOrigin = null;
                long eventTimestamp = 0;
                while (parcel.dataPosition() < eventEnd) {
                    int eventHeader = parcel.readInt();
                    switch (65535 & eventHeader) {
                        case 2:
                            eventName = ParcelReader.readString(parcel, eventHeader);
                            break;
                        case 3:
                            // The params come back as a nested BundleWrapper, decoded through its
                            // own CREATOR.
                            params = (BundleWrapper) ParcelReader.readParcelable(parcel, eventHeader, BundleWrapper.CREATOR);
                            break;
                        case 4:
                            eventOrigin = ParcelReader.readString(parcel, eventHeader);
                            break;
                        case 5:
                            eventTimestamp = ParcelReader.readLong(parcel, eventHeader);
                            break;
                        default:
                            ParcelReader.skipField(parcel, eventHeader);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, eventEnd);
                // Absent fields leave the name, params and origin null and the timestamp 0.
                return new Schedule(eventName, params, eventOrigin, eventTimestamp);
            default:
                int attachmentEnd = ParcelReader.readHeader(parcel);
                // Field 1 holds the version, the only id below 2 that any case reads.
                int version = 0;
                String name = null;
                Long longValue = null;
                Float floatValue = null;
                String stringValue = null;
                String propertyOrigin = null;
                Double doubleValue = null;
                long propertyTimestamp = 0;
                while (parcel.dataPosition() < attachmentEnd) {
                    int attachmentHeader = parcel.readInt();
                    switch (65535 & attachmentHeader) {
                        case 1:
                            version = ParcelReader.readInt(parcel, attachmentHeader);
                            break;
                        case 2:
                            name = ParcelReader.readString(parcel, attachmentHeader);
                            break;
                        case 3:
                            propertyTimestamp = ParcelReader.readLong(parcel, attachmentHeader);
                            break;
                        case 4: {
                            // Optional numbers: a size of 0 means the value was written as null.
                            // Otherwise the size is checked against 8 bytes before one long is
                            // read.
                            int size = ParcelReader.readSize(parcel, attachmentHeader);
                            if (size == 0) {
                                longValue = null;
                            } else {
                                ParcelReader.checkSize(parcel, size, 8);
                                longValue = parcel.readLong();
                            }
                            break;
                        }
                        case 5: {
                            int size = ParcelReader.readSize(parcel, attachmentHeader);
                            if (size == 0) {
                                floatValue = null;
                            } else {
                                // Same scheme with 4 bytes for the float.
                                ParcelReader.checkSize(parcel, size, 4);
                                floatValue = parcel.readFloat();
                            }
                            break;
                        }
                        case 6:
                            stringValue = ParcelReader.readString(parcel, attachmentHeader);
                            break;
                        case 7:
                            propertyOrigin = ParcelReader.readString(parcel, attachmentHeader);
                            break;
                        case 8: {
                            int size = ParcelReader.readSize(parcel, attachmentHeader);
                            if (size == 0) {
                                doubleValue = null;
                            } else {
                                // Same scheme with 8 bytes for the double; for example, size 0
                                // leaves doubleValue null and size 8 reads one double.
                                ParcelReader.checkSize(parcel, size, 8);
                                doubleValue = parcel.readDouble();
                            }
                            break;
                        }
                        default:
                            ParcelReader.skipField(parcel, attachmentHeader);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, attachmentEnd);
                // Arguments follow field id order, 1 to 8; any value field absent from the parcel
                // stays null.
                return new Attachment(version, name, propertyTimestamp, longValue, floatValue, stringValue, propertyOrigin, doubleValue);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array whose element type matches what createFromParcel builds for the same
        // type value.
        switch (this.type) {
            case 0:
                return new AppInfo[size];
            case 1:
                return new ConditionalProperty[size];
            case 2:
                return new BundleWrapper[size];
            case 3:
                return new Schedule[size];
            default:
                return new Attachment[size];
        }
    }
}
