/*
 * Marshals install calls into a Parcel and sends them over the held binder, which must be set
 * before any call.
 */
package installagent;

import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the install agent. The result callback's binder is passed along, and the agent
 * reports the outcome through it.
 */
public final class InstallAgentProxy implements InstallAgent {
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    @Override
    public void install(String callerPackage, String targetPackage, Uri apkUri, IInterface resultCallback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.sec.android.app.samsungapps.api.aidl.IInstallAgentAPI");
            data.writeString(callerPackage);
            data.writeString(targetPackage);
            // A 1 or 0 flag tells the receiving side whether a Uri follows, and a null URI writes
            // only the 0.
            if (apkUri != null) {
                data.writeInt(1);
                apkUri.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeStrongBinder(resultCallback != null ? resultCallback.asBinder() : null);
            // Transaction code 1 selects install, and flags 0 make the call wait so the reply can
            // be read.
            this.binder.transact(1, data, reply, 0);
            // Rethrows on this side any exception the remote side wrote into the reply.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
