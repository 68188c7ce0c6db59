/*
 * Gives the method-less InstallReferrerService interface a concrete, binder-backed implementation
 * by extending BaseProxy.
 */
package analytics.internal;

import android.os.IBinder;

import app.service.BaseProxy;

/**
 * Client-side proxy; the constructor passes its arguments straight to BaseProxy.
 */
public final class InstallReferrerServiceProxy extends BaseProxy implements InstallReferrerService {
    public InstallReferrerServiceProxy(IBinder service, String key, int code) {
        super(service, key, code);
    }
}
