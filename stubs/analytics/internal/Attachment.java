// Stand-in for the Google measurement SDK's parcelable user property: name, time, origin and a
// long, double or string value, in the field order that ParcelCreator's default type reads.
package analytics.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for the Google measurement SDK's parcelable user property: name, time, origin and a
 * long, double or string value, in the field order that ParcelCreator's default type reads.
 */
public class Attachment extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Attachment> CREATOR = new ParcelCreator(4);
    public final int version;
    public final String name;
    public final long timestamp;
    public final Long longValue;
    public final String stringValue;
    public final String origin;
    public final Double doubleValue;

    /**
     * Integer types are kept as a long and floating point types as a double. Any other value is
     * kept as its text.
     */
    public Attachment(String name, long timestamp, Object value, String origin) {
        this.version = 2;
        this.name = name;
        this.timestamp = timestamp;
        this.origin = origin;
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            longValue = ((Number) value).longValue();
            doubleValue = null;
            stringValue = null;
        } else if (value instanceof Double || value instanceof Float) {
            longValue = null;
            doubleValue = ((Number) value).doubleValue();
            stringValue = null;
        } else {
            longValue = null;
            doubleValue = null;
            stringValue = value == null ? null : value.toString();
        }
    }

    /**
     * Used when reading a parcel. A float from an old parcel is kept as a double.
     */
    public Attachment(int version, String name, long timestamp, Long longValue, Float floatValue, String stringValue, String origin, Double doubleValue) {
        this.version = version;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        this.stringValue = stringValue;
        this.origin = origin;
        this.doubleValue = doubleValue != null ? doubleValue : floatValue != null ? Double.valueOf(floatValue.doubleValue()) : null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeString(parcel, 2, name, false);
        SafeParcelWriter.writeLong(parcel, 3, timestamp);
        SafeParcelWriter.writeLongObject(parcel, 4, longValue, false);
        SafeParcelWriter.writeString(parcel, 6, stringValue, false);
        SafeParcelWriter.writeString(parcel, 7, origin, false);
        SafeParcelWriter.writeDoubleObject(parcel, 8, doubleValue, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
