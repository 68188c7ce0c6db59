// Stand-in for the Google measurement SDK's binder proxy of the remote measurement service.
package analytics.internal;

import android.os.IBinder;

import app.service.BaseProxy;

/**
 * Stand-in for the Google measurement SDK's binder proxy of the remote measurement service.
 */
public class MeasurementServiceProxy extends BaseProxy implements MeasurementServiceInterface {
    public MeasurementServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.measurement.internal.IMeasurementService", 0);
    }
}
