/*
 * Reacts to a lost measurement service connection in one of two ways, chosen by kind. Kind 0 acts
 * only if a service is held: it clears it, logs the disconnect and calls connectToService. Any
 * other kind clears the service and calls reconnect.
 */
package analytics.internal;

import android.content.ComponentName;

public final class ServiceDisconnectTask implements Runnable {
    public final int kind;
    public final MeasurementServiceConnection owner;

    public ServiceDisconnectTask(MeasurementServiceConnection screenHolder, int kind) {
        this.kind = kind;
        this.owner = screenHolder;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        MeasurementServiceConnection holder = this.owner;
        switch (kind) {
            case 0:
                MeasurementServiceClient client = holder.client;
                ComponentName componentName = new ComponentName(client.host.context, "com.google.android.gms.measurement.AppMeasurementService");
                client.checkInitialized();
                // With no service held, kind 0 does nothing, so repeated disconnects start no
                // extra connects.
                if (client.service != null) {
                    client.service = null;
                    client.getLogger().debug.logValue(componentName, "Disconnected from device MeasurementService");
                    client.checkInitialized();
                    client.connectToService();
                    return;
                }
                return;
            default:
                MeasurementServiceClient reconnecting = holder.client;
                // Unlike kind 0, this path reconnects even if no service was held.
                reconnecting.service = null;
                reconnecting.reconnect();
                return;
        }
    }
}
