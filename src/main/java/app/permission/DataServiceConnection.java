/*
 * Receives binding callbacks for services bound with it, and acts only when the connected
 * component's class name matches the data service. The IBinder becomes a RecommendService, which
 * is either the in-process interface or a RecommendServiceProxy around the remote binder. That
 * service is published in the static RecommendServiceHolder.recommendService and then told to fire
 * the periodic auto-update. Disconnect and binding-died callbacks only log. Each callback calls
 * getClass on the stored application, which throws NullPointerException when the constructor was
 * given null.
 */
package app.permission;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import app.device.RecommendServiceHolder;
import app.discover.ipc.RecommendService;
import app.discover.ipc.RecommendServiceProxy;
import app.service.ServiceState;

import com.samsung.android.aliveprivacy.AlivePrivacyApplication;
import com.samsung.discover.data.service.DataService;

/**
 * Only the DataService binding is acted on; other components are just logged. The service handle
 * is kept in the static RecommendServiceHolder.recommendService.
 */
public final class DataServiceConnection implements ServiceConnection {
    /**
     * Only getClass is ever called on it here, so its single effect is to fail fast when it is
     * null.
     */
    public final AlivePrivacyApplication application;

    public DataServiceConnection(final AlivePrivacyApplication application) {
        this.application = application;
    }

    /**
     * This only logs; nothing here rebinds.
     */
    @Override
    public final void onBindingDied(final ComponentName componentName) {
        Log.e("AlivePrivacyApplication", "onBindingDied");
        this.application.getClass();
    }

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder sdkService) {
        Log.e("AlivePrivacyApplication", "Service Connected " + componentName.getClassName());
        AlivePrivacyApplication alivePrivacyApplication = this.application;
        alivePrivacyApplication.getClass();
        // Matched case-insensitively against the fully qualified data service class name. Any
        // other component that connects through this connection is logged and otherwise ignored.
        if (componentName.getClassName().equalsIgnoreCase(DataService.class.getName())) {
            alivePrivacyApplication.getClass();
            Log.e("AlivePrivacyApplication", "Data Service connected");
            int serviceFlag = ServiceState.flag;
            RecommendService service;
            // A null binder stores a null handle below and takes the logging branch instead of
            // calling the service.
            if (sdkService == null) {
                service = null;
            } else {
                // A binder from this process returns its own interface here. A remote binder
                // returns null and is wrapped in a proxy. The descriptor must match the one the
                // service registers.
                IInterface localInterface = sdkService.queryLocalInterface("com.samsung.discover.IRecommendSDKService");
                if (localInterface != null && localInterface instanceof RecommendService) {
                    service = (RecommendService) localInterface;
                } else {
                    // Remote binder: wrap it in a proxy
                    RecommendServiceProxy proxy = new RecommendServiceProxy();
                    service = proxy;
                    // The proxy gets the binder after construction, so calls through it reach the
                    // service only once this assignment is done.
                    proxy.remote = sdkService;
                }
            }
            // The handle is stored even when null, replacing any earlier one.
            RecommendServiceHolder.recommendService = service;
            if (service != null) {
                try {
                    Log.d("RemoteService", "mService.startAutoUpdatePeriodicCalls()");
                    RecommendServiceHolder.recommendService.firePeriodicAutoUpdate();
                } catch (final RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("RemoteService", "mService null for startAutoUpdatePeriodicCalls");
            }
        }
    }

    /**
     * This leaves RecommendServiceHolder.recommendService untouched, so it still points at the lost
     * service until the next connect.
     */
    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        Log.e("AlivePrivacyApplication", "Service Disconnected");
        AlivePrivacyApplication alivePrivacyApplication = this.application;
        alivePrivacyApplication.getClass();
        if (componentName.getClassName().equalsIgnoreCase(DataService.class.getName())) {
            alivePrivacyApplication.getClass();
            Log.e("AlivePrivacyApplication", "Data Service Disconnected");
        }
    }
}
