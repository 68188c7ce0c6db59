// Stand-in for the Google measurement SDK's parcelable event parameter bundle.
package analytics.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for the Google measurement SDK's parcelable event parameter bundle.
 */
public class BundleWrapper extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BundleWrapper> CREATOR = new ParcelCreator(2);
    public final Bundle bundle;

    public BundleWrapper(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 2, new Bundle(bundle), false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
