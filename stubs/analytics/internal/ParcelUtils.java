// Stand-in for the Google measurement SDK's binder parcel helper: a parcelable preceded by a
// presence flag.
package analytics.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Google measurement SDK's binder parcel helper: a parcelable preceded by a
 * presence flag.
 */
public final class ParcelUtils {
    private ParcelUtils() {
    }

    public static void write(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static Parcelable read(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(parcel);
    }
}
