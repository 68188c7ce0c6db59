// Stand-in for the Google measurement SDK's runnable that asks the remote measurement service for
// data.
package jobs;

import analytics.internal.AppInfo;
import analytics.internal.MeasurementServiceClient;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the Google measurement SDK's runnable that asks the remote measurement service
 * for data. No service is bound here: a waiting caller gets an empty answer.
 */
public class MeasurementJob implements Runnable {
    public final MeasurementServiceClient handler;
    public final AtomicReference result;
    public final AppInfo request;
    public final int kind;
    public final boolean includeInternal;

    public MeasurementJob(MeasurementServiceClient handler, AtomicReference result, AppInfo request, int kind, boolean includeInternal) {
        this.handler = handler;
        this.result = result;
        this.request = request;
        this.kind = kind;
        this.includeInternal = includeInternal;
    }

    @Override
    public void run() {
        if (handler.service == null) {
            handler.getLogger().error.log("Failed to get data from the service; not connected");
        }
        synchronized (result) {
            result.set(Collections.emptyList());
            result.notify();
        }
    }
}
