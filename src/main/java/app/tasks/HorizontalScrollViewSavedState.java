/*
 * Saved view state that carries one horizontal scroll offset on top of what View.BaseSavedState
 * stores. writeToParcel appends the int after the superclass data, and the Parcel constructor
 * reads it back in that same order.
 */
package app.tasks;

import app.creator.ParcelableCreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class HorizontalScrollViewSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<HorizontalScrollViewSavedState> CREATOR = new ParcelableCreatorFactory(6);
    public int scrollPosition;

    public HorizontalScrollViewSavedState(Parcel parcel) {
        super(parcel);
        this.scrollPosition = parcel.readInt();
    }

    /**
     * Used when saving: scrollPosition stays 0 until the caller sets it.
     */
    public HorizontalScrollViewSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final String toString() {
        return "HorizontalScrollView.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " scrollPosition=" + this.scrollPosition + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.scrollPosition);
    }
}
