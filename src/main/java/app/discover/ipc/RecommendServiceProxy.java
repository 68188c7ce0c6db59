/*
 * Marshals firePeriodicAutoUpdate into transaction 1 on the remote binder.
 */
package app.discover.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IRecommendSDKService when DataService runs in another process.
 */
public final class RecommendServiceProxy implements RecommendService {
    /**
     * Must be set before any call, or firePeriodicAutoUpdate throws NullPointerException.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void firePeriodicAutoUpdate() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.discover.IRecommendSDKService");
            // Flag 0 makes a blocking call that waits for the reply.
            this.remote.transact(1, data, reply, 0);
            // Rethrows an exception the remote side wrote into the reply.
            reply.readException();
        } finally {
            // Both parcels are recycled even when the transaction throws.
            reply.recycle();
            data.recycle();
        }
    }
}
