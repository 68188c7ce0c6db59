// Stand-in for the Play services SafeParcel writer under the name AppInfo uses (the same writer
// as app.util.ParcelUtil).
package app.network;

import android.os.Parcel;

import app.util.ParcelUtil;

/**
 * Stand-in for the Play services SafeParcel writer under the name AppInfo uses (the same writer
 * as app.util.ParcelUtil).
 */
public final class DbUtil {
    private DbUtil() {
    }

    public static int beginObject(Parcel parcel, int id) {
        return ParcelUtil.beginObjectHeader(parcel, id);
    }

    public static void finishObject(Parcel parcel, int start) {
        ParcelUtil.finishObjectHeader(parcel, start);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        ParcelUtil.writeHeader(parcel, id, size);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        ParcelUtil.writeString(parcel, id, value);
    }
}
