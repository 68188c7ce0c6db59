/*
 * Builds an unchecked exception whose message appends the parcel's current position and data size
 * to the caller's text, so "bad length" at position 8 of 24 reads "bad length Parcel: pos=8
 * size=24".
 */
package app.parcel;

import app.util.BuilderUtil;

import android.os.Parcel;

public final class ParcelDataException extends RuntimeException {
    public ParcelDataException(String str, Parcel parcel) {
        super(buildMessage(str, parcel));
    }

    private static String buildMessage(String str, Parcel parcel) {
        int dataPosition = parcel.dataPosition();
        int dataSize = parcel.dataSize();
        int capacity = BuilderUtil.capacityFor(str, 41);
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(str);
        sb.append(" Parcel: pos=");
        sb.append(dataPosition);
        sb.append(" size=");
        sb.append(dataSize);
        return sb.toString();
    }
}
