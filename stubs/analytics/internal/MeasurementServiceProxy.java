// Stand-in for the Google measurement SDK's binder proxy of the remote measurement service.
package analytics.internal;

import android.os.IBinder;
import android.os.RemoteException;

import app.service.BaseProxy;

/**
 * Stand-in for the Google measurement SDK's binder proxy of the remote measurement service.
 */
public class MeasurementServiceProxy extends BaseProxy implements MeasurementServiceInterface {
    public MeasurementServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.measurement.internal.IMeasurementService", 0);
    }

    /**
     * The remote service's calls are not served here: the call fails as an unreachable service
     * would.
     */
    @Override
    public void setCurrentScreen(long screenId, String screenName, String screenClass, String packageName) throws RemoteException {
        throw new RemoteException("The measurement service is not available");
    }
}
