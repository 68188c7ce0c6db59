// Stand-in for the Play services client of a remote service: it binds the service with the
// subclass's start action in the Play services package, turns the binder into the subclass's
// interface and reports the connection, its loss or its failure to the callbacks.
package client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient.BaseOnConnectionFailedListener;

/**
 * Stand-in for the Play services client of a remote service: it binds the service with the
 * subclass's start action in the Play services package, turns the binder into the subclass's
 * interface and reports the connection, its loss or its failure to the callbacks.
 */
public abstract class BaseServiceClient implements ServiceClient {
    public static final String SERVICE_PACKAGE = "com.google.android.gms";
    public final Context context;
    public final Looper looper;
    public final int serviceId;
    public final ConnectionHandler connectionHandler;
    public final BaseOnConnectionFailedListener failureHandler;
    public IInterface service;
    private ServiceConnection connection;

    public BaseServiceClient(Context context, Looper looper, int serviceId, ConnectionHandler connectionHandler, BaseOnConnectionFailedListener failureHandler) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
        this.connectionHandler = connectionHandler;
        this.failureHandler = failureHandler;
    }

    public abstract IInterface createInterface(IBinder binder);

    public abstract String getServiceDescriptor();

    public abstract String getStartAction();

    /**
     * The lowest Play services version the service needs.
     */
    public int getRequiredVersion() {
        return 0;
    }

    @Override
    public synchronized void connect() {
        if (connection != null) {
            return;
        }
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The real client hands this binder to a service broker and converts the service
                // the broker returns; this stub converts the bound binder directly.
                service = createInterface(binder);
                if (connectionHandler != null) {
                    // The real client posts this through a handler on its looper; here it runs at
                    // once, with a null hint, and the looper goes unused.
                    connectionHandler.onConnected(null);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
                if (connectionHandler != null) {
                    connectionHandler.onConnectionSuspended(1);
                }
            }
        };
        Intent intent = new Intent(getStartAction()).setPackage(SERVICE_PACKAGE);
        boolean bound;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            connection = null;
            if (failureHandler != null) {
                failureHandler.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING, null, "Service " + getServiceDescriptor() + " is not available"));
            }
        }
    }

    @Override
    public synchronized void disconnect() {
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        service = null;
    }
}
