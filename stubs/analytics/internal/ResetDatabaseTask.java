package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's runnable that sends a data reset to the remote
 * measurement service. No service is bound here, so the reset is only logged.
 */
public class ResetDatabaseTask implements Runnable {
    public final MeasurementServiceClient handler;
    public final AppInfo request;
    public final int kind;

    public ResetDatabaseTask(MeasurementServiceClient handler, AppInfo request, int kind) {
        this.handler = handler;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (handler.service == null) {
            handler.getLogger().error.log("Failed to reset data on the service; not connected");
        }
    }
}
