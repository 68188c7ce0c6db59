package analytics.internal;

import android.os.IBinder;

import app.service.BaseProxy;

/**
 * Client-side proxy; the constructor passes its arguments straight to BaseProxy.
 */
public final class MeasurementStubProxy extends BaseProxy implements MeasurementInterface {
    public MeasurementStubProxy(IBinder service, String key, int code) {
        super(service, key, code);
    }
}
