// Stand-in for the Play services client state that a connection request reads: context, service
// id, the broker (null until connected), the connection counter, the handler its results are posted
// to, and its listener.
package client;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.Feature;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Play services client state that a connection request reads: context,
 * service id, the broker (null until connected), the connection counter, the handler its
 * results are posted to, and its listener.
 */
public class ClientConnection {
    public static final Feature[] DEFAULT_FEATURES = new Feature[0];
    public final Object lock = new Object();
    public final AtomicInteger connectionCounter = new AtomicInteger();
    public final Context context;
    public final int clientArgs;
    public final Handler handler;
    public ServiceBroker serviceBroker;
    public ConnectionListener connectionListener;

    public ClientConnection(Context context, int clientArgs, Handler handler) {
        this.context = context;
        this.clientArgs = clientArgs;
        this.handler = handler;
    }
}
