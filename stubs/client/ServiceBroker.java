// Stand-in for the Play services service broker that hands out a remote service for a request.
package client;

import android.os.RemoteException;

/**
 * Stand-in for the Play services service broker that hands out a remote service for a request.
 */
public interface ServiceBroker {
    void getService(ServiceCallback callback, ConnectRequest request) throws RemoteException;
}
