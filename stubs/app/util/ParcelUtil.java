// Stand-in for the Play services SafeParcel writer, as the measurement copy calls it: each field
// gets a header int with the field id in its low 16 bits and the value size in the high 16 bits
// (0xFFFF there means the size follows in its own int).
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Play services SafeParcel writer, as the measurement copy calls it: each field
 * gets a header int with the field id in its low 16 bits and the value size in the high 16 bits
 * (0xFFFF there means the size follows in its own int). An object is opened with a header whose
 * size is filled in when it is finished.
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
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /**
     * A null string is left out.
     */
    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeString(value);
        finishObjectHeader(parcel, start);
    }

    /**
     * A null parcelable is left out.
     */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        value.writeToParcel(parcel, flags);
        finishObjectHeader(parcel, start);
    }
}
