package analytics.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import tracking.AnalyticsTracker;

/**
 * Creates one of several parcelable types, selected by {@code type}.
 */
public final class ParcelCreator implements Parcelable.Creator {

    /**
     * Selects what is created: 0 gives AppInfo, 1 ConditionalProperty, 2 BundleWrapper, 3 Schedule, and
     * any other value Attachment.
     */
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                // readHeader returns the end position; fields are read until the parcel reaches
                // it.
                int end = AnalyticsTracker.readHeader(parcel);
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
                // These defaults apply when a field is absent. Fields 9, 16 and 17 default to
                // true, and field 11 (appVersionCode) to -2147483648.
                boolean enabled = true;
                boolean collectionEnabled = true;
                boolean sharingEnabled = true;
                boolean firstRun = false;
                int status = 0;
                boolean debugEnabled = false;
                long appVersionCode = Integer.MIN_VALUE;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The low 16 bits of the header int hold the field number; for example, 65535
                    // & 0x00040009 gives 9. The whole header is passed on to the reader.
                    switch (65535 & header) {
                        case 2:
                            packageName = AnalyticsTracker.readString(parcel, header);
                            break;
                        case 3:
                            appId = AnalyticsTracker.readString(parcel, header);
                            break;
                        case 4:
                            appVersion = AnalyticsTracker.readString(parcel, header);
                            break;
                        case 5:
                            installerName = AnalyticsTracker.readString(parcel, header);
                            break;
                        case 6:
                            configVersion = AnalyticsTracker.readLong(parcel, header);
                            break;
                        case 7:
                            sdkVersion = AnalyticsTracker.readLong(parcel, header);
                            break;
                        case 8:
                            digest = AnalyticsTracker.readString(parcel, header);
                            break;
                        case 9:
                            enabled = AnalyticsTracker.readBoolean(parcel, header);
                            break;
                        case 10:
                            firstRun = AnalyticsTracker.readBoolean(parcel, header);
                            break;
                        case 11:
                            appVersionCode = AnalyticsTracker.readLong(parcel, header);
                            break;
                        case 12:
                            instanceId = AnalyticsTracker.readString(parcel, header);
                            break;
                        case 13:
                            timestamp = AnalyticsTracker.readLong(parcel, header);
                            break;
                        case 14:
                            updateTime = AnalyticsTracker.readLong(parcel, header);
                            break;
                        case 15:
                            status = AnalyticsTracker.readInt(parcel, header);
                            break;
                        case 16:
                            collectionEnabled = AnalyticsTracker.readBoolean(parcel, header);
                            break;
                        case 17:
                            sharingEnabled = AnalyticsTracker.readBoolean(parcel, header);
                            break;
                        case 18:
                            debugEnabled = AnalyticsTracker.readBoolean(parcel, header);
                            break;
                        default:
                            // Unknown field numbers are skipped, so extra fields from a writer do
                            // not break reading.
                            AnalyticsTracker.skipField(parcel, header);
                            break;
                    }
                }
                AnalyticsTracker.checkEnd(parcel, end);
                // Argument order matches the parcel constructor of AppInfo, with appVersionCode
                // (field 11) in tenth place.
                return new AppInfo(packageName, appId, appVersion, installerName, configVersion, sdkVersion, digest, enabled, firstRun, appVersionCode, instanceId, timestamp, updateTime, status, collectionEnabled, sharingEnabled, debugEnabled);
            case 1:
                int propertyEnd = AnalyticsTracker.readHeader(parcel);
                String propertyAppId = null;
                String origin = null;
                Attachment userProperty = null;
                String triggerEventName = null;
                Schedule timedOutEvent = null;
                Schedule triggeredEvent = null;
                Schedule expiredEvent = null;
                long creationTimestamp = 0;
                long triggerTimeout = 0;
                long timeToLive = 0;
                boolean active = false;
                // Fields 5, 9 and 11 are longs and field 6 is a boolean. The nested Attachment and
                // Schedule values are read with their own CREATORs.
                while (parcel.dataPosition() < propertyEnd) {
                    int propertyHeader = parcel.readInt();
                    switch (65535 & propertyHeader) {
                        case 2:
                            propertyAppId = AnalyticsTracker.readString(parcel, propertyHeader);
                            break;
                        case 3:
                            origin = AnalyticsTracker.readString(parcel, propertyHeader);
                            break;
                        case 4:
                            userProperty = (Attachment) AnalyticsTracker.readParcelable(parcel, propertyHeader, Attachment.CREATOR);
                            break;
                        case 5:
                            creationTimestamp = AnalyticsTracker.readLong(parcel, propertyHeader);
                            break;
                        case 6:
                            active = AnalyticsTracker.readBoolean(parcel, propertyHeader);
                            break;
                        case 7:
                            triggerEventName = AnalyticsTracker.readString(parcel, propertyHeader);
                            break;
                        case 8:
                            timedOutEvent = (Schedule) AnalyticsTracker.readParcelable(parcel, propertyHeader, Schedule.CREATOR);
                            break;
                        case 9:
                            triggerTimeout = AnalyticsTracker.readLong(parcel, propertyHeader);
                            break;
                        case 10:
                            triggeredEvent = (Schedule) AnalyticsTracker.readParcelable(parcel, propertyHeader, Schedule.CREATOR);
                            break;
                        case 11:
                            timeToLive = AnalyticsTracker.readLong(parcel, propertyHeader);
                            break;
                        case 12:
                            expiredEvent = (Schedule) AnalyticsTracker.readParcelable(parcel, propertyHeader, Schedule.CREATOR);
                            break;
                        default:
                            AnalyticsTracker.skipField(parcel, propertyHeader);
                            break;
                    }
                }
                AnalyticsTracker.checkEnd(parcel, propertyEnd);
                return new ConditionalProperty(propertyAppId, origin, userProperty, creationTimestamp, active, triggerEventName, timedOutEvent, triggerTimeout, triggeredEvent, timeToLive, expiredEvent);
            case 2:
                int wrapperEnd = AnalyticsTracker.readHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < wrapperEnd) {
                    int wrapperHeader = parcel.readInt();
                    // Only field 2 is read. If field 2 repeats, the later bundle replaces the
                    // earlier one.
                    if ((65535 & wrapperHeader) != 2) {
                        AnalyticsTracker.skipField(parcel, wrapperHeader);
                    } else {
                        bundle = AnalyticsTracker.readBundle(parcel, wrapperHeader);
                    }
                }
                AnalyticsTracker.checkEnd(parcel, wrapperEnd);
                return new BundleWrapper(bundle);
            case 3:
                int eventEnd = AnalyticsTracker.readHeader(parcel);
                BundleWrapper params = null;
                String eventName = null;
                String eventOrigin = null;
                long eventTimestamp = 0;
                while (parcel.dataPosition() < eventEnd) {
                    int eventHeader = parcel.readInt();
                    switch (65535 & eventHeader) {
                        case 2:
                            eventName = AnalyticsTracker.readString(parcel, eventHeader);
                            break;
                        case 3:
                            params = (BundleWrapper) AnalyticsTracker.readParcelable(parcel, eventHeader, BundleWrapper.CREATOR);
                            break;
                        case 4:
                            eventOrigin = AnalyticsTracker.readString(parcel, eventHeader);
                            break;
                        case 5:
                            eventTimestamp = AnalyticsTracker.readLong(parcel, eventHeader);
                            break;
                        default:
                            AnalyticsTracker.skipField(parcel, eventHeader);
                            break;
                    }
                }
                AnalyticsTracker.checkEnd(parcel, eventEnd);
                return new Schedule(eventName, params, eventOrigin, eventTimestamp);
            default:
                int attachmentEnd = AnalyticsTracker.readHeader(parcel);
                int version = 0;
                String name = null;
                Long longValue = null;
                Float floatValue = null;
                String stringValue = null;
                String propertyOrigin = null;
                Double doubleValue = null;
                long propertyTimestamp = 0;
                // Fields 4, 5 and 8 are nullable numbers. A zero size means null; otherwise the
                // size is checked against 8, 4 and 8 bytes respectively before the value is read.
                while (parcel.dataPosition() < attachmentEnd) {
                    int attachmentHeader = parcel.readInt();
                    switch (65535 & attachmentHeader) {
                        case 1:
                            version = AnalyticsTracker.readInt(parcel, attachmentHeader);
                            break;
                        case 2:
                            name = AnalyticsTracker.readString(parcel, attachmentHeader);
                            break;
                        case 3:
                            propertyTimestamp = AnalyticsTracker.readLong(parcel, attachmentHeader);
                            break;
                        case 4: {
                            int size = AnalyticsTracker.readSize(parcel, attachmentHeader);
                            if (size == 0) {
                                longValue = null;
                            } else {
                                AnalyticsTracker.checkSize(parcel, size, 8);
                                longValue = parcel.readLong();
                            }
                            break;
                        }
                        case 5: {
                            int size = AnalyticsTracker.readSize(parcel, attachmentHeader);
                            if (size == 0) {
                                floatValue = null;
                            } else {
                                AnalyticsTracker.checkSize(parcel, size, 4);
                                floatValue = parcel.readFloat();
                            }
                            break;
                        }
                        case 6:
                            stringValue = AnalyticsTracker.readString(parcel, attachmentHeader);
                            break;
                        case 7:
                            propertyOrigin = AnalyticsTracker.readString(parcel, attachmentHeader);
                            break;
                        case 8: {
                            int size = AnalyticsTracker.readSize(parcel, attachmentHeader);
                            if (size == 0) {
                                doubleValue = null;
                            } else {
                                AnalyticsTracker.checkSize(parcel, size, 8);
                                doubleValue = parcel.readDouble();
                            }
                            break;
                        }
                        default:
                            AnalyticsTracker.skipField(parcel, attachmentHeader);
                            break;
                    }
                }
                AnalyticsTracker.checkEnd(parcel, attachmentEnd);
                return new Attachment(version, name, propertyTimestamp, longValue, floatValue, stringValue, propertyOrigin, doubleValue);
        }
    }

    @Override
    public final Object[] newArray(int size) {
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
