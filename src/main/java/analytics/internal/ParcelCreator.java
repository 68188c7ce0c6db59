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
     * Selects what is created: 0 gives AppInfo, 1 SessionInfo, 2 BundleWrapper, 3 Schedule, and
     * any other value Attachment.
     */
    public final int type;

    public ParcelCreator(int i) {
        this.type = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                // readHeader returns the end position; fields are read until the parcel reaches
                // it.
                int end = AnalyticsTracker.readHeader(parcel);
                String str = null;
                String str2 = null;
                String str3 = null;
                String str4 = null;
                String str5 = null;
                String str6 = null;
                long j3 = 0;
                long j4 = 0;
                long j6 = 0;
                long j7 = 0;
                // These defaults apply when a field is absent. Fields 9, 16 and 17 default to
                // true, and field 11 (appVersionCode) to -2147483648.
                boolean z12 = true;
                boolean z14 = true;
                boolean z15 = true;
                boolean z13 = false;
                int i3 = 0;
                boolean z16 = false;
                long j5 = -2147483648L;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    // The low 16 bits of the header int hold the field number; for example, 65535
                    // & 0x00040009 gives 9. The whole header is passed on to the reader.
                    switch (65535 & readInt) {
                        case 2:
                            str = AnalyticsTracker.readString(parcel, readInt);
                            break;
                        case 3:
                            str2 = AnalyticsTracker.readString(parcel, readInt);
                            break;
                        case 4:
                            str3 = AnalyticsTracker.readString(parcel, readInt);
                            break;
                        case 5:
                            str4 = AnalyticsTracker.readString(parcel, readInt);
                            break;
                        case 6:
                            j3 = AnalyticsTracker.readLong(parcel, readInt);
                            break;
                        case 7:
                            j4 = AnalyticsTracker.readLong(parcel, readInt);
                            break;
                        case 8:
                            str5 = AnalyticsTracker.readString(parcel, readInt);
                            break;
                        case 9:
                            z12 = AnalyticsTracker.readBoolean(parcel, readInt);
                            break;
                        case 10:
                            z13 = AnalyticsTracker.readBoolean(parcel, readInt);
                            break;
                        case 11:
                            j5 = AnalyticsTracker.readLong(parcel, readInt);
                            break;
                        case 12:
                            str6 = AnalyticsTracker.readString(parcel, readInt);
                            break;
                        case 13:
                            j6 = AnalyticsTracker.readLong(parcel, readInt);
                            break;
                        case 14:
                            j7 = AnalyticsTracker.readLong(parcel, readInt);
                            break;
                        case 15:
                            i3 = AnalyticsTracker.readInt(parcel, readInt);
                            break;
                        case 16:
                            z14 = AnalyticsTracker.readBoolean(parcel, readInt);
                            break;
                        case 17:
                            z15 = AnalyticsTracker.readBoolean(parcel, readInt);
                            break;
                        case 18:
                            z16 = AnalyticsTracker.readBoolean(parcel, readInt);
                            break;
                        default:
                            // Unknown field numbers are skipped, so extra fields from a writer do
                            // not break reading.
                            AnalyticsTracker.skipField(parcel, readInt);
                            break;
                    }
                }
                AnalyticsTracker.checkEnd(parcel, end);
                // Argument order matches the parcel constructor of AppInfo, with appVersionCode
                // (field 11) in tenth place.
                return new AppInfo(str, str2, str3, str4, j3, j4, str5, z12, z13, j5, str6, j6, j7, i3, z14, z15, z16);
            case 1:
                int end2 = AnalyticsTracker.readHeader(parcel);
                String str7 = null;
                String str8 = null;
                Attachment attachment = null;
                String str9 = null;
                Schedule schedule = null;
                Schedule schedule2 = null;
                Schedule schedule3 = null;
                long j9 = 0;
                long j10 = 0;
                long j = 0;
                boolean z17 = false;
                // Fields 5, 9 and 11 are longs and field 6 is a boolean. The nested Attachment and
                // Schedule values are read with their own CREATORs.
                while (parcel.dataPosition() < end2) {
                    int readInt2 = parcel.readInt();
                    switch (65535 & readInt2) {
                        case 2:
                            str7 = AnalyticsTracker.readString(parcel, readInt2);
                            break;
                        case 3:
                            str8 = AnalyticsTracker.readString(parcel, readInt2);
                            break;
                        case 4:
                            attachment = (Attachment) AnalyticsTracker.readParcelable(parcel, readInt2, Attachment.CREATOR);
                            break;
                        case 5:
                            j9 = AnalyticsTracker.readLong(parcel, readInt2);
                            break;
                        case 6:
                            z17 = AnalyticsTracker.readBoolean(parcel, readInt2);
                            break;
                        case 7:
                            str9 = AnalyticsTracker.readString(parcel, readInt2);
                            break;
                        case 8:
                            schedule = (Schedule) AnalyticsTracker.readParcelable(parcel, readInt2, Schedule.CREATOR);
                            break;
                        case 9:
                            j10 = AnalyticsTracker.readLong(parcel, readInt2);
                            break;
                        case 10:
                            schedule2 = (Schedule) AnalyticsTracker.readParcelable(parcel, readInt2, Schedule.CREATOR);
                            break;
                        case 11:
                            j = AnalyticsTracker.readLong(parcel, readInt2);
                            break;
                        case 12:
                            schedule3 = (Schedule) AnalyticsTracker.readParcelable(parcel, readInt2, Schedule.CREATOR);
                            break;
                        default:
                            AnalyticsTracker.skipField(parcel, readInt2);
                            break;
                    }
                }
                AnalyticsTracker.checkEnd(parcel, end2);
                return new SessionInfo(str7, str8, attachment, j9, z17, str9, schedule, j10, schedule2, j, schedule3);
            case 2:
                int end3 = AnalyticsTracker.readHeader(parcel);
                Bundle bundle2 = null;
                while (parcel.dataPosition() < end3) {
                    int readInt3 = parcel.readInt();
                    // Only field 2 is read. If field 2 repeats, the later bundle replaces the
                    // earlier one.
                    if ((65535 & readInt3) != 2) {
                        AnalyticsTracker.skipField(parcel, readInt3);
                    } else {
                        bundle2 = AnalyticsTracker.readBundle(parcel, readInt3);
                    }
                }
                AnalyticsTracker.checkEnd(parcel, end3);
                return new BundleWrapper(bundle2);
            case 3:
                int end4 = AnalyticsTracker.readHeader(parcel);
                BundleWrapper bundleWrapper = null;
                String str10 = null;
                String str11 = null;
                long j11 = 0;
                while (parcel.dataPosition() < end4) {
                    int readInt4 = parcel.readInt();
                    switch (65535 & readInt4) {
                        case 2:
                            str10 = AnalyticsTracker.readString(parcel, readInt4);
                            break;
                        case 3:
                            bundleWrapper = (BundleWrapper) AnalyticsTracker.readParcelable(parcel, readInt4, BundleWrapper.CREATOR);
                            break;
                        case 4:
                            str11 = AnalyticsTracker.readString(parcel, readInt4);
                            break;
                        case 5:
                            j11 = AnalyticsTracker.readLong(parcel, readInt4);
                            break;
                        default:
                            AnalyticsTracker.skipField(parcel, readInt4);
                            break;
                    }
                }
                AnalyticsTracker.checkEnd(parcel, end4);
                return new Schedule(str10, bundleWrapper, str11, j11);
            default:
                int end5 = AnalyticsTracker.readHeader(parcel);
                int i5 = 0;
                String str12 = null;
                Long l = null;
                Float f2 = null;
                String str13 = null;
                String str14 = null;
                Double d = null;
                long j12 = 0;
                // Fields 4, 5 and 8 are nullable numbers. A zero size means null; otherwise the
                // size is checked against 8, 4 and 8 bytes respectively before the value is read.
                while (parcel.dataPosition() < end5) {
                    int readInt5 = parcel.readInt();
                    switch (65535 & readInt5) {
                        case 1:
                            i5 = AnalyticsTracker.readInt(parcel, readInt5);
                            break;
                        case 2:
                            str12 = AnalyticsTracker.readString(parcel, readInt5);
                            break;
                        case 3:
                            j12 = AnalyticsTracker.readLong(parcel, readInt5);
                            break;
                        case 4: {
                            int size = AnalyticsTracker.readSize(parcel, readInt5);
                            if (size == 0) {
                                l = null;
                            } else {
                                AnalyticsTracker.checkSize(parcel, size, 8);
                                l = parcel.readLong();
                            }
                            break;
                        }
                        case 5: {
                            int size = AnalyticsTracker.readSize(parcel, readInt5);
                            if (size == 0) {
                                f2 = null;
                            } else {
                                AnalyticsTracker.checkSize(parcel, size, 4);
                                f2 = parcel.readFloat();
                            }
                            break;
                        }
                        case 6:
                            str13 = AnalyticsTracker.readString(parcel, readInt5);
                            break;
                        case 7:
                            str14 = AnalyticsTracker.readString(parcel, readInt5);
                            break;
                        case 8: {
                            int size = AnalyticsTracker.readSize(parcel, readInt5);
                            if (size == 0) {
                                d = null;
                            } else {
                                AnalyticsTracker.checkSize(parcel, size, 8);
                                d = parcel.readDouble();
                            }
                            break;
                        }
                        default:
                            AnalyticsTracker.skipField(parcel, readInt5);
                            break;
                    }
                }
                AnalyticsTracker.checkEnd(parcel, end5);
                return new Attachment(i5, str12, j12, l, f2, str13, str14, d);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new AppInfo[i];
            case 1:
                return new SessionInfo[i];
            case 2:
                return new BundleWrapper[i];
            case 3:
                return new Schedule[i];
            default:
                return new Attachment[i];
        }
    }
}
