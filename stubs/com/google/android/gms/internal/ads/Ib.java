// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): an HTTP assets cache response: failure, error, status, body and headers.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): an HTTP assets cache response: failure, error, status, body and headers.
 */
public class Ib implements Parcelable {
    public static final Parcelable.Creator<Ib> CREATOR = new Parcelable.Creator<Ib>() {
        @Override
        public Ib createFromParcel(Parcel parcel) {
            Ib response = new Ib();
            response.c = parcel.readInt() != 0;
            response.d = parcel.readString();
            response.e = parcel.readInt();
            response.f = parcel.createByteArray();
            response.g = parcel.createStringArray();
            response.h = parcel.createStringArray();
            response.i = parcel.readInt() != 0;
            response.j = parcel.readLong();
            return response;
        }

        @Override
        public Ib[] newArray(int size) {
            return new Ib[size];
        }
    };
    public boolean c;
    public String d;
    public int e;
    public byte[] f;
    public String[] g;
    public String[] h;
    public boolean i;
    public long j;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(c ? 1 : 0);
        parcel.writeString(d);
        parcel.writeInt(e);
        parcel.writeByteArray(f);
        parcel.writeStringArray(g);
        parcel.writeStringArray(h);
        parcel.writeInt(i ? 1 : 0);
        parcel.writeLong(j);
    }
}
