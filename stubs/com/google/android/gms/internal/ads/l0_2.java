// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): a large parcel passed through a pipe.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): a large parcel passed through a pipe.
 */
public class l0_2 {
    public final ParcelFileDescriptor descriptor;

    public l0_2(ParcelFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * Reads the parcelled object that was written through the descriptor; null when it can't be
     * read.
     */
    public Object f(Parcelable.Creator creator) {
        if (descriptor == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(descriptor)) {
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
        } catch (IOException e) {
            K3_2.u("Could not read from parcel file descriptor", e);
            return null;
        }
        byte[] data = bytes.toByteArray();
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
