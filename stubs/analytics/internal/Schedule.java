// Stand-in for the Google measurement SDK's parcelable event: name, parameters, origin and time,
// in the field order that ParcelCreator type 3 reads.
package analytics.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for the Google measurement SDK's parcelable event: name, parameters, origin and
 * time, in the field order that ParcelCreator type 3 reads.
 */
public class Schedule extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Schedule> CREATOR = new ParcelCreator(3);
    public final String name;
    public final BundleWrapper params;
    public final String origin;
    public final long timestamp;

    public Schedule(String name, BundleWrapper params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, name, false);
        SafeParcelWriter.writeParcelable(parcel, 3, params, flags, false);
        SafeParcelWriter.writeString(parcel, 4, origin, false);
        SafeParcelWriter.writeLong(parcel, 5, timestamp);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
