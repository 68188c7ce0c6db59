/*
 * Binder interface with one call, firePeriodicAutoUpdate, which may throw RemoteException across
 * processes.
 */
package app.discover.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * com.samsung.discover.IRecommendSDKService as the app calls it.
 */
public interface RecommendService extends IInterface {
    void firePeriodicAutoUpdate() throws RemoteException;
}
