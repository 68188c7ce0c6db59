// Stand-in for the Play services SafeParcel writer under the names the measurement copy calls: the
// writes go to play-services-basement's SafeParcelWriter, except the two header writes it keeps
// private.
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for the Play services SafeParcel writer, as the measurement copy calls it: each field
 * gets a header int with the field id in its low 16 bits and the value size in the high 16 bits
 * (0xFFFF there means the size follows in its own int). An object is opened with a header whose
 * size is filled in when it is finished. The writes that SafeParcelWriter offers are handed on to it.
 */
public final class ParcelUtil {
    private ParcelUtil() {
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    /**
     * Writes the header with a size to be filled in; returns where the data starts.
     */
    public static int beginObjectHeader(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * A null string is left out.
     */
    public static void writeString(Parcel parcel, int id, String value) {
        SafeParcelWriter.writeString(parcel, id, value, false);
    }

    /**
     * A null parcelable is left out.
     */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, false);
    }
}
