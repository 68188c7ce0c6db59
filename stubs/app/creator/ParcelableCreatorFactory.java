// Stand-in for the widget library's merged Parcelable.Creator of saved view states (kind picks the
// state). Kind 6 rebuilds app.tasks.HorizontalScrollViewSavedState, whose parcel constructor reads
// the base state and then the scroll position.
package app.creator;

import android.os.Parcel;
import android.os.Parcelable;

import app.tasks.HorizontalScrollViewSavedState;

public final class ParcelableCreatorFactory implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (this.kind != 6) {
            throw new IllegalStateException("No saved state of kind " + this.kind);
        }
        return new HorizontalScrollViewSavedState(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new HorizontalScrollViewSavedState[size];
    }
}
