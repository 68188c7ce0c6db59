// Stand-in for the Google measurement SDK's binder parcel helper: a parcelable preceded by a
// presence flag.
package analytics.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Google measurement SDK's binder parcel helper: a parcelable preceded by a
 * presence flag.
 */
public final class ParcelHelper {
    private ParcelHelper() {
    }

    public static Parcelable readParcelable(Parcel parcel, Parcelable.Creator creator) {
        return ParcelUtils.read(parcel, creator);
    }
}
