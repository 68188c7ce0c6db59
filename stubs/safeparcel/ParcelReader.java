// Stand-in for the Play services SafeParcel reader, as the measurement copy calls it (the real
// SafeParcelReader keeps the size check it calls private).
package safeparcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelDataException;

/**
 * Stand-in for the Play services SafeParcel reader, as the measurement copy calls it. It reads
 * what app.util.ParcelUtil writes: a header int per field (field id in the low 16 bits, size in
 * the high 16 bits, or 0xFFFF there and the size in the next int), and an object header with id
 * 20293 whose size gives the end of the object.
 */
public final class ParcelReader {
    private static final int OBJECT_HEADER = 20293;

    private ParcelReader() {
    }

    public static int readSize(Parcel parcel, int header) {
        if ((header & 0xFFFF0000) != 0xFFFF0000) {
            return (header >> 16) & 0xFFFF;
        }
        return parcel.readInt();
    }

    /**
     * Reads an object header and returns the position where the object ends.
     */
    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if ((header & 0xFFFF) != OBJECT_HEADER) {
            throw new ParcelDataException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new ParcelDataException("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    public static void checkSize(Parcel parcel, int size, int expected) {
        if (size != expected) {
            throw new ParcelDataException("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
        }
    }

    public static void checkEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new ParcelDataException("Overread allowed size end=" + end, parcel);
        }
    }

    public static void skipField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static int readInt(Parcel parcel, int header) {
        checkSize(parcel, readSize(parcel, header), 4);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        checkSize(parcel, readSize(parcel, header), 8);
        return parcel.readLong();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        checkSize(parcel, readSize(parcel, header), 4);
        return parcel.readInt() != 0;
    }

    public static String readString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        Bundle value = parcel.readBundle(ParcelReader.class.getClassLoader());
        parcel.setDataPosition(start + size);
        return value;
    }

    public static Object readParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        Object value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }
}
