/*
 * Sends one install result, as a JSON string, to a remote callback binder in a synchronous
 * transaction with code 1, after the interface token that the receiving side checks. The binder
 * field must be set before any call, and both parcels go back to the pool even when transact
 * throws.
 */
package aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy of a client's com.samsung.discover.ServiceCallback: install results go to it as JSON.
 */
public final class InstallCallback implements IInterface {
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    public void onInstallResult(String json) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.discover.ServiceCallback");
            data.writeString(json);
            this.binder.transact(1, data, reply, 0);
            // Rethrows here any exception that the remote side wrote into the reply, so remote
            // failures reach the caller.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
