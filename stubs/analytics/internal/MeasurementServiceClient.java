// Stand-in for the Google measurement SDK's client of the remote measurement service.
package analytics.internal;

import android.content.Context;

/**
 * Stand-in for the Google measurement SDK's client of the remote measurement service. There is
 * no service to bind here: service stays null and requests run without one.
 */
public class MeasurementServiceClient extends DeferredInitializer {
    public MeasurementServiceInterface service;

    public MeasurementServiceClient(AppHost host) {
        super(host);
    }

    @Override
    public boolean onInitialize() {
        return false;
    }

    public void checkThread() {
    }

    public void ensureReady() {
    }

    /**
     * The app's identity for a request to the service, from its package.
     */
    public AppInfo buildRequest(boolean withConfig) {
        Context context = host.context;
        return new AppInfo(context.getPackageName(), null, null, 0L, null, 12780L, 0L, null, host.isMeasurementEnabled(), false, null, 0L, 0L, 0, true, true, withConfig);
    }

    public void runTask(Runnable task) {
        // The task runs at once on the calling thread. The SDK's client instead queues tasks until
        // its service connection is made.
        task.run();
    }

    public void insertConditionalProperty(ConditionalProperty property) {
        runTask(new DatabaseTask(this, property, buildRequest(true)));
    }

    public void connectToService() {
        getLogger().debug.log("Measurement service is not available");
    }

    public void reconnect() {
        service = null;
        connectToService();
    }

    /**
     * Told after each successful call to the service.
     */
    public void onServiceUsed() {
    }

    public void resetConnection() {
        service = null;
    }
}
