// Stand-in for the Play services connection tracker that the measurement code binds services
// through: it binds the service, and a refused bind reads as false.
package app.connection;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * Stand-in for the Play services connection tracker that the measurement code binds services
 * through: it binds the service, and a refused bind reads as false.
 */
public class ServiceBinder {
    private static final ServiceBinder INSTANCE = new ServiceBinder();

    public static ServiceBinder getInstance() {
        return INSTANCE;
    }

    public static boolean bind(Context context, Intent intent, ServiceConnection connection, int flags) {
        try {
            return context.bindService(intent, connection, flags);
        } catch (SecurityException e) {
            return false;
        }
    }
}
